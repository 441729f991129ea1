package com.belrito.base.activity;

import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.CommonFunctions;

/**
 * Loads a showcase page. It prefers url and uses fallbackUrl only when url is null.
 */
public final class ShowcaseUrlTask implements Runnable {

    public final CommonShowcaseUrlActivity.UrlLoader callback;
    public final String url;
    public final String fallbackUrl;
    public final int page;

    public ShowcaseUrlTask(CommonShowcaseUrlActivity.UrlLoader callback,  String url, String fallbackUrl, int page) {
        this.callback = callback;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.page = page;
    }

    @Override
    public final void run() {
        CommonShowcaseUrlActivity.UrlLoader loader = this.callback;
        String primaryUrl = this.url;
        String secondaryUrl = this.fallbackUrl;
        int pageNumber = this.page;

        String normalizedUrl;

        // An empty but non-null url is still chosen over the fallback.
        if (primaryUrl == null) {
            normalizedUrl = CommonFunctions.normalizeUrl(secondaryUrl);
        } else {
            normalizedUrl = CommonFunctions.normalizeUrl(primaryUrl);
        }

        // The resolved URL's value and the page number go to the API, and results return through
        // the loader's callback.
        ApiClient2.loadShowcase(ApiClient2.resolveUrl(normalizedUrl).value, pageNumber, new CommonShowcaseUrlActivity.UrlLoader.ShowcaseUrlLoadCallback(loader));
    }
}
