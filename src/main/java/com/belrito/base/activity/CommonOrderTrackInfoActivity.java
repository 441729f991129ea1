/*
 * Loads the URL from the "trackingUrl" extra in a JavaScript-enabled web view; the plain
 * WebViewClient keeps link navigation inside this view instead of handing it to a browser.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

/** The carrier's tracking page of a shipment (trackingUrl), in a web view. */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_track_info);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("trackingUrl"));
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }
}
