// Stands in for a conversion-tracking SDK (renamed tracking.ConversionTracking, not served) that orders are reported
// to: its client's events and entities are written to the log, nothing is sent.
package tracking;

import android.util.Log;

import java.util.Map;

public final class ConversionTracking {
    private static final ConversionTracking TRACKER = new ConversionTracking();
    public final Client client = new Client();

    public static ConversionTracking getTracker() {
        return TRACKER;
    }

    public static final class Client {
        public void logEvent(String name, Map<String, Object> params) {
            Log.i("ConversionTracking", name + " " + params);
        }

        public void logEntity(String name, Map<String, Object> params) {
            logEvent(name, params);
        }
    }
}
