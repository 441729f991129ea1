// Stand-in for the Facebook SDK's codeless setup setting (renamed; the served FacebookSdk.getCodelessSetupEnabled()
// reads it from Facebook's servers): its flag stays as set, since nothing is fetched.
package sdk;

public final class FeatureFlags {
    public static final Flag flag = new Flag();

    public static void ensureLoaded() {
    }

    public static final class Flag {
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
