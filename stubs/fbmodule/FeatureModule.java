// Stand-in for a Facebook SDK feature module under a renamed name (its enabled flag and the rest of its enable()),
// which app.startup.StartupStep starts when its feature is enabled; its callers don't tell which of the served SDK's
// modules it is, so it has no work of its own here.
package fbmodule;

public final class FeatureModule {
    public static final FeatureModule INSTANCE = new FeatureModule();
    public static boolean active;

    public void start() {
    }
}
