package androidx.activity;

import android.content.Context;
import android.content.Intent;

/** The app's screen opener: b opens a screen of the app. */
public final class g_2 {
    public static void b(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
