// Stand-in for a Facebook SDK gatekeeper holder (renamed): its flag stays as set, since the
// stand-in loads no gatekeepers (nothing is fetched).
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
