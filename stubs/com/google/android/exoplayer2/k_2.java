// Stands in for ExoPlayer's ExoPlayerImplInternal under its renamed name: its PlaybackInfoUpdate (d_2), a new
// playback state b, the operations c it acknowledges, a position discontinuity d with reason e, and a
// play-when-ready change f with reason g.
package com.google.android.exoplayer2;

import app.player.PlaybackState;

public class k_2 {
    public static final class d_2 {
        public final PlaybackState b;
        public int c;
        public boolean d;
        public int e;
        public boolean f;
        public int g;

        public d_2(PlaybackState playbackInfo) {
            b = playbackInfo;
        }
    }
}
