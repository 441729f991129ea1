package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belrito.R;
import com.belrito.base.util.CommonFunctions;

/** Plays an external (hosted elsewhere) product video: its page at the "url" extra, in a web view, with a back button. */
public class ExternalVideoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_video);
        webView = findViewById(R.id.webView);
        // The back button uses ToolbarClickListener4 with kind 2.
        findViewById(R.id.backBtn).setOnClickListener(new ToolbarClickListener4(this, 2));
        // The web view is set up before the page loads, so its settings apply to the first
        // request.
        CommonFunctions.setupWebView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
