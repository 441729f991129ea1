// Stand-in for the Facebook SDK's fetched app settings (renamed): whether the app's events are on.
package config;

public class ConfigResult {
    public boolean enabled;
}
