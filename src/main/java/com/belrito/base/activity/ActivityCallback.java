package com.belrito.base.activity;

import android.app.Activity;

/** A result callback bound to the screen that asked. */
public class ActivityCallback {
    /**
     * Whoever creates the callback sets this; the class itself never assigns it.
     */
    public Activity activity;
}
