/*
 * When run, a success does nothing and a failure logs one warning under the ServiceResult tag.
 */
package com.belrito.base.activity;

import android.util.Log;

/** Logs a backend call that failed. */
public final class ServiceResultRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;

    public ServiceResultRunnable(boolean success, Object[] results) {
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        if (!success) {
            // Null or empty results log failed; otherwise the first result's string form is
            // logged.
            Log.w("ServiceResult", results == null || results.length == 0 ? "failed" : String.valueOf(results[0]));
        }
    }
}
