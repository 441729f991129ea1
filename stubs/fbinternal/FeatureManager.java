// Stand-in for the Facebook SDK's FeatureManager (not served) under its renamed name: the
// features app.startup.StartupStep asks about; with no fetched app settings, none is enabled.
package fbinternal;

public final class FeatureManager {
    public enum Feature { CrashShield, ThreadCheck }

    /** Told whether a feature is enabled. */
    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public static boolean isEnabled(Feature feature) {
        return false;
    }
}
