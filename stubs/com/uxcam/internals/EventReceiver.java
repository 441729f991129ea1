// Stand-in for a UXCam SDK internal (not served by any registry) that is handed events; keeps the last one.
package com.uxcam.internals;

public class EventReceiver {
    public InternalEvent last;

    public static void receive(EventReceiver target, InternalEvent event) {
        target.last = event;
    }
}
