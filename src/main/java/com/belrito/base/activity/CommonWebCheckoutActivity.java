package com.belrito.base.activity;

import android.webkit.WebView;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
}
