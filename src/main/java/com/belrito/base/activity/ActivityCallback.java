package com.belrito.base.activity;

import android.app.Activity;

/** A result callback bound to the screen that asked; its own jobs come with its issue. */
public class ActivityCallback {
    public Activity activity;
}
