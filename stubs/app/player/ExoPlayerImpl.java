// Stands in for ExoPlayer's ExoPlayerImpl (whose state is private in the served library): the media
// metadata app.player.HandleQueryWriter tells the player's listeners of, and the playback state that
// app.player.TaskRunnable applies a PlaybackInfoUpdate to.
package app.player;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ExoPlayerImpl {
    public MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int pendingPlayWhenReadyChangeReason;
    public PlaybackState playbackInfo;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final List<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();
    /** The reason and window position of the last position discontinuity reported, or -1. */
    public int discontinuityReason = -1;
    public long discontinuityPositionMs;

    /** A media source's uid and its timeline. */
    public static final class MediaSourceHolderSnapshot {
        public final Object uid;
        public Timeline timeline;

        public MediaSourceHolderSnapshot(Object uid, Timeline timeline) {
            this.uid = uid;
            this.timeline = timeline;
        }
    }

    public long periodPositionUsToWindowPositionUs(Timeline timeline, MediaSource.MediaPeriodId periodId, long positionUs) {
        Timeline.Period period = timeline.getPeriodByUid(periodId.periodUid, new Timeline.Period());
        // Gives milliseconds; ExoPlayer's method gives microseconds.
        return Util.usToMs(positionUs) + period.getPositionInWindowMs();
    }

    /** The state becomes the player's, and a position discontinuity is kept. */
    public void updatePlaybackInfo(PlaybackState playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionMs, int oldMaskingMediaItemIndex) {
        // Unlike ExoPlayer, no listener is told, and the timeline, play-when-ready and seek
        // arguments are ignored.
        this.playbackInfo = playbackInfo;
        if (positionDiscontinuity) {
            this.discontinuityReason = discontinuityReason;
            this.discontinuityPositionMs = discontinuityPositionMs;
        }
    }
}
