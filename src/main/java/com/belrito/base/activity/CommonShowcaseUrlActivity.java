package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrito.R;

import java.util.ArrayList;

/**
 * A store web page opened from a link (a product's link, a chat message's): the page in a web
 * view whose client routes store links to the app's own screens, with back and forward arrows that
 * show once the page has history.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public WebView webView;
    public ArrayList<String> openedUrls = new ArrayList<>();
    public boolean nativeRoutingEnabled;
    public boolean nativeRoutingForced;
    public long launchTime;
    public View bottomBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public View progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_url);
        launchTime = System.currentTimeMillis();
        webView = findViewById(R.id.webView);
        bottomBar = findViewById(R.id.navigationBar);
        backButton = findViewById(R.id.backBtn);
        forwardButton = findViewById(R.id.forwardBtn);
        progressBar = findViewById(R.id.progressView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CommonShowcaseWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void showNavigationButtons() {
        bottomBar.setVisibility(View.VISIBLE);
    }
}
