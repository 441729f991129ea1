package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belrito.base.util.CommonFunctions;

/** Plays an external (hosted elsewhere) product video: its page at the "url" extra, in a web view. */
public class ExternalVideoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        CommonFunctions.setupWebView(webView);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
