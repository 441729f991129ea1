/*
 * Loads one page of showcase content. It normalizes the URL, resolves it through ApiClient2, and
 * passes the resolved value, the page number and a load callback wrapping the given loader to
 * loadShowcase.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.CommonFunctions;

public final class ShowcaseUrlTask implements Runnable {

    public final CommonShowcaseUrlActivity.UrlLoader callback;
    public final String url;
    public final String fallbackUrl;
    public final int page;

    public ShowcaseUrlTask(CommonShowcaseUrlActivity.UrlLoader callback, String url, String fallbackUrl, int page) {
        this.callback = callback;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.page = page;
    }

    @Override
    public final void run() {
        String normalizedUrl;

        // Only a null url falls back to fallbackUrl; an empty url is still normalized and used.
        if (url == null) {
            normalizedUrl = CommonFunctions.normalizeUrl(fallbackUrl);
        } else {
            normalizedUrl = CommonFunctions.normalizeUrl(url);
        }

        ApiClient2.loadShowcase(ApiClient2.resolveUrl(normalizedUrl).value, page, new CommonShowcaseUrlActivity.UrlLoader.ShowcaseUrlLoadCallback(callback));
    }
}
