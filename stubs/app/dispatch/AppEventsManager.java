// Stand-in for the Facebook SDK's app-events manager (renamed): the app whose events are activated
// is kept and logged; nothing is sent.
package app.dispatch;

import android.util.Log;

public final class AppEventsManager {
    public static String activatedAppId;

    public static void activate(String appId) {
        activatedAppId = appId;
        Log.i("AppEvents", "activated " + appId);
    }
}
