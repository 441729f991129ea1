package com.belrito.base.activity;

import android.view.View;

/** Loads the live app config again after the launcher's load failed. */
public class LiveConfigActivity extends BelritoBaseActivity {
    public View progressView;
}
