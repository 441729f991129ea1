// Stand-in for a UXCam SDK internal (not served by any registry) that runs a recording task.
package com.uxcam.internals;

public final class dg_2 {
    public static void b(fl task) {
        task.runs++;
    }
}
