// Stand-in for greenrobot EventBus's AndroidDependenciesDetector under the renamed name that
// eventbus.setup.EventBusProvider uses; hands on to the served one.
package platform;

import org.greenrobot.eventbus.android.AndroidDependenciesDetector;

public final class FeatureFlags {
    public static boolean isAndroidAvailable() {
        return AndroidDependenciesDetector.isAndroidSDKAvailable();
    }
}
