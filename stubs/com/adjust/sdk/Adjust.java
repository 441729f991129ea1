// Stands in for the Adjust attribution SDK's entry point (the SDK is not served): tracked events
// are logged, not sent.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static final java.util.List<AdjustEvent> TRACKED = new java.util.ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        TRACKED.add(event);
        Log.i("Adjust", event.eventToken + " " + event.callbackParameters + " " + event.partnerParameters);
    }
}
