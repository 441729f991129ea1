// Stand-in for a Facebook SDK instrument module (not served) under its renamed name, which
// app.startup.StartupStep starts when its feature is enabled; it has no work of its own here.
package fbmodule;

public final class FeatureModule {
    public static final FeatureModule INSTANCE = new FeatureModule();
    public static boolean active;

    public void start() {
    }
}
