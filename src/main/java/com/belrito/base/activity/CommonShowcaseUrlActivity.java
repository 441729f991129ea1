package com.belrito.base.activity;

import android.view.View;
import android.webkit.WebView;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public WebView webView;
    public View bottomBar;
    public boolean isBottomBarHidden;
    public int animationDuration;
    public View progressView;
    public boolean isLoading;

    public void showBottomBar() {
        isBottomBarHidden = false;
        bottomBar.setVisibility(View.VISIBLE);
    }
}
