package com.belrito.base.activity;

import android.webkit.WebResourceRequest;

/** Tests on the requests a web view is about to load. */
final class WebRequests {

    static boolean urlContains(WebResourceRequest request, String word) {
        // This is a plain, case-sensitive substring test on the whole URL, so a match can also
        // come from the query text.
        return request.getUrl().toString().contains(word);
    }
}
