package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;

/** The app's screen opener: b opens a screen of the app. */
public final class ScreenOpener {
    public static void open(Context context, Class<?> screen) {
        // The screen is started with a bare intent, with no extras and no flags.
        context.startActivity(new Intent(context, screen));
    }
}
