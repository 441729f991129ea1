package io.realm;

import android.content.SharedPreferences;

/** The app's outlined preference helper. */
public final class m1_2 {
    /** Removes key, so that a changed string set stored under it afterwards is written anew. */
    public static void c(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }
}
