package com.belrito.base.activity;

import android.widget.TextView;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public static int classInitMarker;
    public TextView quantityText;
}
