// Stand-in for a UXCam SDK internal (not served by any registry) that is handed events; keeps the last one.
package com.uxcam.internals;

public class fs {
    public ft last;

    public static void a(fs target, ft event) {
        target.last = event;
    }
}
