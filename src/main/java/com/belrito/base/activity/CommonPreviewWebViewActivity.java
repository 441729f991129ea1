package com.belrito.base.activity;

import android.view.View;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public View loadingView;
    public View progressBar;
}
