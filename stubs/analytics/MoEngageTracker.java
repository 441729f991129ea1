// Stands in for the MoEngage SDK's analytics helper (the SDK is not served): tracked events are
// logged, not sent.
package analytics;

import android.util.Log;

import java.util.Map;

public class MoEngageTracker {
    private static final MoEngageTracker INSTANCE = new MoEngageTracker();

    public static MoEngageTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String name, Map<String, Object> attributes) {
        Log.i("MoEngage", name + " " + attributes);
    }
}
