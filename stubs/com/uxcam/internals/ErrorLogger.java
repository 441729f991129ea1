// Stand-in for the UXCam SDK's internal error logger (not served by any registry); writes to the log.
package com.uxcam.internals;

import android.util.Log;

public class ErrorLogger {
    public void logError(String type, String message) {
        Log.w("UXCam", type + ": " + message);
    }

    public void logErrorCode(int code) {
        Log.w("UXCam", "code " + code);
    }
}
