// Stand-in for the Facebook SDK's app-events logger (renamed): writes each event to the log.
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AnalyticsClient {
    public AnalyticsClient(Context context, String applicationId, Object accessToken) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEvents", eventName + " " + parameters);
    }
}
