// Stands in for the Adjust attribution SDK's entry point (the SDK is not served): tracked events
// are logged, not sent.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.eventToken + " " + event.callbackParameters + " " + event.partnerParameters);
    }
}
