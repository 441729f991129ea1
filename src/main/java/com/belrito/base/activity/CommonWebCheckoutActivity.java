package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

/**
 * The store's web checkout (extra "url") in a web view, with back in its history, close, share
 * and a done button that returns to the main screen once the order is placed.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_checkout);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps every link of the checkout inside this web view instead of
        // handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.backBtn).setOnClickListener(new ToolbarClickListener(this, 2));
        findViewById(R.id.closeBtn).setOnClickListener(new ToolbarClickListener3(this, 2));
        findViewById(R.id.shareBtn).setOnClickListener(new MultiActionClickListener3(this, 0));
        findViewById(R.id.doneBtn).setOnClickListener(new MultiActionClickListener2(this, 2));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
