package com.belrito.base.activity;

import android.webkit.WebView;

/** The pick-up point screen: the store's checkout page in a web view. */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;
}
