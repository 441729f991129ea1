// Stands in for Firebase Cloud Messaging's FirebaseMessaging (served only as 20.0.1, which lacks the
// getInstance(Context), the auto-init holder and the token sync that the app calls): at start, when auto-init
// is on, it makes this installation's token and hands it to the app's messaging service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.actions.MiscActionRunnable;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** Whether tokens are made at start. */
    public final AutoInit autoInit;
    private final Context context;
    private final SharedPreferences store;

    public static final class AutoInit {
        private final boolean enabled;

        AutoInit(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    private FirebaseMessaging(Context context) {
        this.context = context.getApplicationContext();
        this.store = this.context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        this.autoInit = new AutoInit(autoInitSetting(this.context));
        new MiscActionRunnable(this, 0).run();
    }

    public static synchronized FirebaseMessaging getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseMessaging(context);
        }
        return instance;
    }

    /** The manifest's firebase_messaging_auto_init_enabled meta-data, on when absent. */
    private static boolean autoInitSetting(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null || info.metaData.getBoolean("firebase_messaging_auto_init_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** Makes the token once and sends it to the messaging service. */
    public void startSyncIfNecessary() {
        if (store.getString("token", null) == null) {
            // The SDK gets its token from Firebase's servers; here a random UUID is kept until the
            // preferences are cleared.
            String token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
            context.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                    .setPackage(context.getPackageName()).putExtra("token", token));
        }
    }
}
