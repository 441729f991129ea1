package app.player;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Assertions;
import com.belrito.base.service.ResultCallback;

import java.util.Arrays;
import java.util.List;

public final class TaskRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, Object payload, int variant) {
        this.variant = variant;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Variant 0 applies a playback-info update. Variant 1 tells a DRM event listener that the
     * dispatcher's session was released. Any other value reports failure to a ResultCallback.
     */
    @Override
    public final void run() {
        boolean positionChanged = true;
        switch (this.variant) {
            case 0:
                ExoPlayerImpl player = (ExoPlayerImpl) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.payload;
                // The pending acknowledgements are reduced by the update's. The state is applied
                // only when none are left; earlier updates only fold their flags into the player's
                // pending discontinuity and play-when-ready reason.
                int pending = player.pendingOperationAcks -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (pending == 0) {
                    Timeline timeline = update.playbackInfo.timeline;
                    // A change from a non-empty to an empty timeline unsets the masking window
                    // index and resets its position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = C.INDEX_UNSET;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline must be a CombinedTimeline, or this throws
                        // ClassCastException. Its child count must equal the number of media
                        // source holders, which Assertions.checkState checks.
                        List<Timeline> timelines = Arrays.asList(((CombinedTimeline) timeline).timelines);
                        Assertions.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            player.mediaSourceHolderSnapshots.get(index).timeline = timelines.get(index);
                        }
                    }
                    // Stays unset unless a position change is found below.
                    long position = C.TIME_UNSET;
                    if (player.pendingDiscontinuity) {
                        // The same period id with a discontinuity start equal to the old position
                        // counts as no change.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // The window position is computed only for a non-empty timeline and a
                            // period id that is not an ad; otherwise the raw position is taken.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackState playbackState = update.playbackInfo;
                                position = player.periodPositionUsToWindowPositionUs(timeline, playbackState.periodId, playbackState.discontinuityStartPositionUs);
                            } else {
                                position = update.playbackInfo.discontinuityStartPositionUs;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // Cleared before updatePlaybackInfo so this batch's flag does not carry into
                    // the next one.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE, player.pendingPlayWhenReadyChangeReason, false, positionChanged, player.pendingDiscontinuityReason, position, C.INDEX_UNSET);
                    return;
                }
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                ((DrmSessionEventListener) this.payload).onDrmSessionReleased(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                return;
            default:
                ((ResultCallback) this.target).onResult(false, ((com.shopify.buy3.GraphCallResult.Failure) this.payload).error);
                return;
        }
    }
}
