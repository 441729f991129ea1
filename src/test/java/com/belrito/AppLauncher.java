package com.belrito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.BackendServer;
import standin.StorefrontServer;
import standin.LoyaltyServer;
import standin.WebServer;

/** Starts the app as its launcher does, following each screen it opens, on the stand-in backend. */
public final class AppLauncher {
    /**
     * The servers start once, when this class loads, on fixed ports that the tests also address
     * directly, such as 18082.
     */
    public static final BackendServer BACKEND = BackendServer.start(18080);
    public static final StorefrontServer STOREFRONT = StorefrontServer.start(18082);
    public static final LoyaltyServer LOYALTY = LoyaltyServer.start(18084);
    static {
        WebServer.start(18081);
        standin.SearchServer.start(18087);
    }

    /** Launches the manifest's LAUNCHER activity. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // start then fails on it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Builds the activity of intent and runs it until it is shown. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() creates, starts and resumes the activity; visible() attaches its window so
            // views are laid out.
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits (up to twenty seconds) for activity to start another screen, and starts that one. */
    public static Activity next(Activity activity) {
        // A one-slot array, since the lambda can only capture an effectively final local.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Runs the main looper until condition holds, for up to twenty seconds. */
    public static void await(BooleanSupplier condition) {
        // 2000 passes with a 10 ms sleep make the twenty seconds, plus the time spent idling.
        for (int i = 0; i < 2000; i++) {
            // Idling first lets posted main-thread work run before each check.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
