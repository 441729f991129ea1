// Stand-in for the Facebook SDK's app-events logger (renamed): writes each event to the log.
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AnalyticsClient {
    public AnalyticsClient(Context context, String applicationId, Object accessToken) {
    }

    /**
     * Only writes the event to the log; the SDK's logger queues events for sending.
     */
    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEvents", eventName + " " + parameters);
    }

    public final java.util.List<java.math.BigDecimal> purchases = new java.util.ArrayList<>();

    public void logPurchase(java.math.BigDecimal amount, java.util.Currency currency, Bundle parameters) {
        Log.i("AppEvents", "purchase " + amount + " " + currency + " " + parameters);
        purchases.add(amount);
    }
}
