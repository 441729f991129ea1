// Stand-in for the UXCam SDK's internal error logger (not served by any registry); writes to the log.
package com.uxcam.internals;

import android.util.Log;

public class gc_2 {
    public void a(String type, String message) {
        Log.w("UXCam", type + ": " + message);
    }

    public void a(int code) {
        Log.w("UXCam", "code " + code);
    }
}
