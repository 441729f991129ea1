package com.belrito;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.Map;

/** A tap on a web page's link, as a web view hands it to its client. */
public final class WebLinks {
    /**
     * Builds a request for url that looks like a user's tap: a main-frame GET with a gesture, not
     * a redirect, and with no headers.
     */
    public static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
