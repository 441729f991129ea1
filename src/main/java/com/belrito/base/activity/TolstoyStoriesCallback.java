/*
 * Turns the result of a stories fetch into a page in the given web view, built from the fetched
 * HTML and the product id. A failed fetch still loads a page, with null in place of the HTML.
 */
package com.belrito.base.activity;

import android.webkit.WebView;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CommonFunctions;

/** The stories page fetched from the store's stories URL, shown for the product in the stories web view. */
public final class TolstoyStoriesCallback implements ResultCallback {
    public final BaseProductDetailActivity activity;
    public final String productId;
    public final WebView webView;

    public TolstoyStoriesCallback(BaseProductDetailActivity activity, String productId, WebView webView) {
        this.activity = activity;
        this.productId = productId;
        this.webView = webView;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // results[0] is read only on success, so a failure with empty results does not throw here.
        String html = success ? (String) results[0] : null;
        // WebView calls must run on the UI thread, while this callback may arrive on another
        // thread.
        activity.runOnUiThread(() -> webView.loadDataWithBaseURL("https://",
                CommonFunctions.buildTolstoyHtml(activity, html, productId), "text/html; charset=utf-8", "UTF-8", null));
    }
}
