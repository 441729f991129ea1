package com.belrito.base.activity;

import android.app.Activity;

/** A screen waiting for a backend call's outcome. */
public class ServiceResultHandler {
    /**
     * The screen waiting for the outcome, fixed when this is made.
     */
    public final Activity activity;

    public ServiceResultHandler(Activity activity) {
        this.activity = activity;
    }
}
