// Stand-in for the Facebook SDK's codeless session check (renamed; private in the served CodelessManager, and it asks
// Facebook's servers): the app whose events are activated is kept and logged; nothing is sent.
package app.dispatch;

import android.util.Log;

public final class AppEventsManager {
    public static String activatedAppId;

    public static void activate(String appId) {
        activatedAppId = appId;
        Log.i("AppEvents", "activated " + appId);
    }
}
