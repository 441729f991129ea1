// Stands in for ExoPlayer's DrmSessionEventListener and its EventDispatcher under their obfuscated names.
package com.google.android.exoplayer2.drm;

import java.util.ArrayList;
import java.util.List;

public interface b_2 {
    /** The DRM keys of a window's media period have been loaded. */
    void D(int windowIndex, Object mediaPeriodId);

    /** Tells the listeners of one window and media period about DRM session events. */
    class a_2 {
        public final int a;
        public final Object b;
        public final List<b_2> listeners = new ArrayList<>();

        public a_2(int windowIndex, Object mediaPeriodId) {
            a = windowIndex;
            b = mediaPeriodId;
        }

        /** The keys have been loaded. */
        public void b() {
            for (b_2 listener : listeners) {
                listener.D(a, b);
            }
        }
    }
}
