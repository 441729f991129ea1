// Stands in for an analytics SDK's event builder (renamed events.AnalyticsEventBuilder, not served): an app event
// for Firebase Analytics, built up parameter by parameter and logged to the Firebase Analytics stand-in.
package events;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEventBuilder {
    private final String name;
    private final Bundle params = new Bundle();

    public AnalyticsEventBuilder(String name, String label) {
        this.name = name;
    }

    public AnalyticsEventBuilder addParam(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public void send(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }
}
