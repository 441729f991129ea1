// Stand-in for the UXCam SDK's internal session recorder (not served by any registry); keeps the last callback text.
package com.uxcam.internals;

public class gu {
    public String lastMessage;

    public static void b(gu recorder, String message) {
        recorder.lastMessage = message;
    }

    /** A callback of the recorder. */
    public interface ab_2 {
        void a(String message);
    }
}
