// Stand-in for a UXCam SDK internal (not served by any registry) that runs a recording task.
package com.uxcam.internals;

public final class RecordingTaskRunner {
    public static void run(RecordingTask task) {
        task.runs++;
    }
}
