/*
 * Drives the preview screen's WebView. It shows progress when a page starts and reports each
 * finished page's address to the page's JavaScript bridge. It hands product, order and discount
 * links to other apps instead of loading them.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PreviewWebViewClient extends WebViewClient {
    public final CommonPreviewWebViewActivity activity;

    public PreviewWebViewClient(CommonPreviewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Calls window.android.onUrlChange with the page's current location, which works only if a
        // JavaScript interface named android is registered on this WebView.
        view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Links that match none of the three words get the default WebView handling.
        if (!WebRequests.urlContains(request, "product") && !WebRequests.urlContains(request, "order") && !WebRequests.urlContains(request, "discount")) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        Context context = activity;
        String resourceUri = request.getUrl().toString();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(resourceUri));
            context.startActivity(intent);
        } catch (Exception ignored) {

        }

        // Returning true stops the WebView from loading the link, even when no app could open it.
        return true;
    }
}
