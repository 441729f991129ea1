package com.belrito.base.activity;

import android.view.View;

/** The checkout screen. */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View loadingView;
}
