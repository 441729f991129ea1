package com.belrito.base.service;

import android.util.Log;

/** Writes a failed backend call to the log: what was sent, to which service and endpoint, and the error. */
public class ErrorLogger {

    public static void logApiError(Object request, Exception e, String service, String endpoint, String tag) {
        Log.e(tag, service + " " + endpoint + " failed for " + request, e);
    }

    /**
     * Java picks this overload whenever the second argument's static type is an Exception, so the
     * stack trace gets logged.
     */
    public static void log(Object request, Exception e, String service, String endpoint, String tag) {
        // A null tag becomes "ErrorLogger"; logApiError itself uses tag as given.
        logApiError(request, e, service, endpoint, tag == null ? "ErrorLogger" : tag);
    }

    /** A call whose result (such as a Storefront GraphCallResult) was not a success. */
    public static void log(Object request, Object result, String service, String endpoint, String tag) {
        // result is logged through its toString, with the same null-tag fallback.
        Log.e(tag == null ? "ErrorLogger" : tag, service + " " + endpoint + " failed for " + request + ": " + result);
    }
}
