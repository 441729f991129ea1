// Stand-in for a UXCam SDK internal event (not served by any registry).
package com.uxcam.internals;

public class InternalEvent {
}
