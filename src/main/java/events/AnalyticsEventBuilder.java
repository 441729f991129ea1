package events;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** An app event for Firebase Analytics, built up parameter by parameter. */
public class AnalyticsEventBuilder {
    private final String name;
    private final String label;
    private final Bundle params = new Bundle();

    public AnalyticsEventBuilder(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public AnalyticsEventBuilder addParam(String key, String value) {
        params.putString(key, value);
        return this;
    }

    /** Firebase Analytics is not in this build: the event is logged. */
    public void send(Context context) {
        Log.i("FirebaseAnalytics", name + " (" + label + ") " + params);
    }
}
