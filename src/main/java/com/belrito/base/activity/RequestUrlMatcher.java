package com.belrito.base.activity;

import android.webkit.WebResourceRequest;

/** Whether a web page's request goes to an address that holds a path part. */
public class RequestUrlMatcher {

    public static boolean urlContains(WebResourceRequest request, String part) {
        // A null request never matches. The part may match anywhere in the full URL, query
        // included.
        return request != null && request.getUrl().toString().contains(part);
    }
}
