// Stand-in for a UXCam SDK internal (not served by any registry): a recording task that counts its runs.
package com.uxcam.internals;

public class RecordingTask {
    public int runs;
}
