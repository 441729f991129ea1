// Stands in for ExoPlayer's DrmSessionEventListener.EventDispatcher under its obfuscated name.
package com.google.android.exoplayer2.drm;

public final class b_2 {
    /** One listener of DRM session events; b() tells it the keys were loaded. */
    public interface a_2 {
        void b();
    }
}
