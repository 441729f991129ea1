package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

/**
 * In-store pick-up: the store's checkout page (extra "url") in a web view, whose shipping step the
 * buttons drive: pick the pick-up option, then continue.
 */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the checkout's following pages in this view, where the
        // buttons act on them.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.pickUpBtn).setOnClickListener(new ActivityClickListener(this, 1));
        findViewById(R.id.continueBtn).setOnClickListener(new NavigationClickListener2(this, 1));
        // The page loads only after both buttons have their listeners.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
