/*
 * Hooks the end of each page load in the loyalty web view and asks the fragment for its progress
 * view each time rather than holding it.
 */
package com.belrito.base.fragment.loyalty;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hides the loyalty screen's progress once its page has loaded. */
public final class LoyaltyWebViewClient extends WebViewClient {
    public final CommonLoyaltyFragment fragment;

    public LoyaltyWebViewClient(CommonLoyaltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the default handling; on a later load the view is already GONE and setting it
        // again changes nothing.
        fragment.getProgressView().setVisibility(View.GONE);
    }
}
