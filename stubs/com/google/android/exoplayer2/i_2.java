// Stands in for ExoPlayer's ExoPlayerImpl (whose state is private in the served library) under its renamed
// name: the media metadata app.player.HandleQueryWriter tells the player's listeners of, and the playback
// state that app.player.TaskRunnable applies a PlaybackInfoUpdate to (pending acknowledgements w, the
// pending discontinuity x/y, the play-when-ready reason z, the state E, the masking window F/G and the
// media source holders l).
package com.google.android.exoplayer2;

import app.player.PlaybackState;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public MediaMetadata C = MediaMetadata.EMPTY;
    public int w;
    public int x;
    public boolean y;
    public int z;
    public PlaybackState E;
    public int F;
    public long G;
    public final List<a_2> l = new ArrayList<>();
    /** The reason and window position of the last position discontinuity reported, or -1. */
    public int discontinuityReason = -1;
    public long discontinuityPositionMs;

    /** MediaSourceHolderSnapshot: a media source's uid and its timeline b. */
    public static final class a_2 {
        public final Object a;
        public Timeline b;

        public a_2(Object uid, Timeline timeline) {
            a = uid;
            b = timeline;
        }
    }

    /** periodPositionUsToWindowPositionUs. */
    public long j0(Timeline timeline, MediaSource.MediaPeriodId periodId, long positionUs) {
        Timeline.Period period = timeline.getPeriodByUid(periodId.periodUid, new Timeline.Period());
        return Util.usToMs(positionUs) + period.getPositionInWindowMs();
    }

    /** updatePlaybackInfo: the state becomes the player's, and a position discontinuity is kept. */
    public void o0(PlaybackState playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionMs, int oldMaskingMediaItemIndex) {
        E = playbackInfo;
        if (positionDiscontinuity) {
            this.discontinuityReason = discontinuityReason;
            this.discontinuityPositionMs = discontinuityPositionMs;
        }
    }
}
