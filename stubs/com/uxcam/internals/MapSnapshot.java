// Stand-in for a UXCam SDK internal (not served by any registry): the receiver of a map snapshot.
package com.uxcam.internals;

import android.graphics.Bitmap;

public class dq {
    public interface aa_2 {
        void a(Bitmap snapshot);
    }
}
