package com.belrito.base.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callbacks.ActivityLaunchTask;
import app.callbacks.FullscreenToggleCallback;
import app.callbacks.WebForwardClickListener;

import com.belrito.R;
import com.belrito.base.util.ActivityLauncher;
import com.belrito.base.util.FullscreenHelper;

/**
 * A menu item of type URL: its link in a web view, with a navigation bar once the page has
 * history, a loading bar, full-screen video, and store links that open the app's own screens.
 */
public class CommonUrlFragment extends Fragment {
    public WebView webView;
    public View navigationBar;
    public View loadingView;
    public boolean isLoading;
    /** Whether the navigation bar has slid out as the page scrolled down; the slide's length in ms. */
    public boolean navigationBarHidden;
    /**
     * The default slide is 300 ms.
     */
    public long animationDuration = 300;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_url, container, false);
        webView = root.findViewById(R.id.webView);
        navigationBar = root.findViewById(R.id.navigationBar);
        loadingView = root.findViewById(R.id.progressView);
        root.findViewById(R.id.backBtn).setOnClickListener(new com.belrito.base.activity.NavigationClickListener(this, 2));
        root.findViewById(R.id.forwardBtn).setOnClickListener(new WebForwardClickListener(this));
        root.findViewById(R.id.shareBtn).setOnClickListener(new com.belrito.base.activity.ActionClickListener(this, 1));
        root.findViewById(R.id.browserBtn).setOnClickListener(new com.belrito.base.activity.ReviewClickListener(this, 2));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlWebClient());
        // The cast below throws unless the layout's webView is an ObservableWebView.
        webView.setWebChromeClient(new FullscreenHelper((ViewGroup) root, new FullscreenToggleCallback(this)));
        ((com.belrito.base.view.ObservableWebView) webView).setScrollListener(new g3.ScrollPlayerErrorListener(this));
        // requireArguments() throws if the fragment has no arguments. The "link" argument is the
        // page to load.
        webView.loadUrl(requireArguments().getString("link"));
        return root;
    }

    /** Shows the navigation bar again as the page scrolls up. */
    public void showNavigationBar() {
        navigationBarHidden = false;
        navigationBar.setTranslationY(0);
        navigationBar.setAlpha(1);
        navigationBar.setVisibility(View.VISIBLE);
    }

    /** Loads the pages in place, and hands store links that the app shows itself to its screens. */
    public class UrlWebClient extends WebViewClient {
        /**
         * This exposes the enclosing fragment to whatever holds the client, such as the
         * ActivityLaunchTask posted below.
         */
        public final CommonUrlFragment outer = CommonUrlFragment.this;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isLoading = true;
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            isLoading = false;
            loadingView.setVisibility(View.GONE);
            // The bar shows only when there is history to go back or forward to, so on the first
            // page it stays hidden.
            navigationBar.setVisibility(view.canGoBack() || view.canGoForward() ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            // The first path segment is the type and the last is the value. "/products/red-shirt"
            // gives type "products" and value "red-shirt"; the host is not checked.
            String type = url.getPathSegments().isEmpty() ? null : url.getPathSegments().get(0);
            if (!ActivityLauncher.Companion.opens(type)) {
                // Returning false lets the WebView load the link itself.
                return false;
            }
            // The launch is posted to the main looper instead of run inside this callback.
            // Returning true stops the WebView from loading the link.
            new Handler(Looper.getMainLooper()).post(new ActivityLaunchTask(this, type, url.getLastPathSegment()));
            return true;
        }
    }
}
