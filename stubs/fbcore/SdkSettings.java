// Stand-in for the Facebook SDK's FacebookSdk settings (not served) under its renamed name: the
// SDK is not set up here, so it has no application id and logs no app events by itself.
package fbcore;

public final class SdkSettings {
    public static boolean getAutoLogAppEventsEnabled() {
        return false;
    }

    public static String getApplicationId() {
        return null;
    }
}
