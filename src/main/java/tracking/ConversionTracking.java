package tracking;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The conversion tracker that orders are reported to: it logs and keeps each event and entity. */
public final class ConversionTracking {
    private static final ConversionTracking TRACKER = new ConversionTracking();
    public final Client client = new Client();

    public static ConversionTracking getTracker() {
        return TRACKER;
    }

    public static final class Client {
        public final List<Map<String, Object>> logged = new ArrayList<>();

        public void logEvent(String name, Map<String, Object> params) {
            Log.i("ConversionTracking", name + " " + params);
            logged.add(params);
        }

        public void logEntity(String name, Map<String, Object> params) {
            logEvent(name, params);
        }
    }
}
