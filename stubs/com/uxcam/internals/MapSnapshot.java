// Stand-in for a UXCam SDK internal (not served by any registry): the receiver of a map snapshot.
package com.uxcam.internals;

import android.graphics.Bitmap;

public class MapSnapshot {
    public interface Receiver {
        void onSnapshot(Bitmap snapshot);
    }
}
