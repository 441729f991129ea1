/*
 * Opens the "link" page in a WebView with back, forward, share and open-in-browser buttons. Page
 * progress goes through a PageLoadNotifier to a CommonPageLoadListener built on this fragment.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.CommonPageBackClickListener;
import app.callbacks.CommonPageLoadListener;

import com.belrito.R;
import com.belrito.base.activity.BackClickAction;
import com.belrito.base.activity.MultiActionClickListener3;
import com.belrito.base.activity.ToolbarClickListener3;

import pageload.PageLoadNotifier;

/** A page of the web shop ("link"), with back and forward through its history and a bar while it loads. */
public class CommonPageFragment extends BaseFragment {
    public WebView webView;
    public View progressView;
    public boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_page, container, false);
        webView = root.findViewById(R.id.webView);
        progressView = root.findViewById(R.id.progressView);
        root.findViewById(R.id.backBtn).setOnClickListener(new CommonPageBackClickListener(this));
        root.findViewById(R.id.forwardBtn).setOnClickListener(new BackClickAction(this, 2));
        root.findViewById(R.id.shareBtn).setOnClickListener(new ToolbarClickListener3(this, 3));
        root.findViewById(R.id.browserBtn).setOnClickListener(new MultiActionClickListener3(this, 1));
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new PageLoadNotifier(new CommonPageLoadListener(this)));
        // loading is set before loadUrl, so it already holds when the first progress report
        // arrives.
        loading = true;
        webView.loadUrl(requireArguments().getString("link"));
        return root;
    }
}
