package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrito.R;

/** One of the store's policies ("title", its web page at "url"), closed with its close button. */
public class CommonPolicyInfoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_info);
        ((TextView) findViewById(R.id.titleTv)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.closeBtn).setOnClickListener(new MultiActionClickListener2(this, 1));
        webView = findViewById(R.id.webView);
        // JavaScript stays off, the WebView default. With no WebViewClient set, a tapped link may
        // open in another app.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
