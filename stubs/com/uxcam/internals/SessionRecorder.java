// Stand-in for the UXCam SDK's internal session recorder (not served by any registry); keeps the last callback text.
package com.uxcam.internals;

public class SessionRecorder {
    public String lastMessage;

    public static void receiveMessage(SessionRecorder recorder, String message) {
        recorder.lastMessage = message;
    }

    /** A callback of the recorder. */
    public interface Callback {
        void onMessage(String message);
    }
}
