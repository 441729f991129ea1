// Stand-in for a UXCam SDK internal (not served by any registry) that takes a text; writes it to the log.
package com.uxcam.internals;

import android.util.Log;

public class TextReceiver {
    public static void receive(TextReceiver target, String text) {
        Log.i("UXCam", text);
    }
}
