/*
 * Holds a snapshot of a player's state: timeline, current and loading period ids, positions, track
 * data, error, flags and playback parameters. create builds the starting snapshot. Each copyWith
 * method builds a new instance that differs in the named fields and passes every other field on,
 * so a snapshot is never changed after construction except for its three volatile position longs.
 * Callers replace their reference with the returned copy, and @CheckResult flags a call whose
 * result is dropped.
 */
package app.player;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class PlaybackState {
    public final Timeline timeline;
    public final int playbackState;
    @Nullable
    public final ExoPlaybackException playbackError;
    public final TrackGroupArray trackGroups;
    public final boolean isLoading;
    public final List<Metadata> staticMetadata;
    /**
     * The period being loaded, which can differ from periodId; after creation only
     * copyWithLoadingMediaPeriodId changes it.
     */
    public final MediaSource.MediaPeriodId loadingMediaPeriodId;
    public final boolean offloadSchedulingEnabled;
    /**
     * Set together with periodId and the requested position by copyWithNewPosition. TaskRunnable
     * compares it with the old positionUs to tell whether the position really moved.
     */
    public final long discontinuityStartPositionUs;
    public final boolean playWhenReady;
    public final long requestedContentPositionUs;
    /**
     * Not final: these three longs may be written after construction, and volatile makes each
     * write visible to other threads. Copies take whatever values they hold when the copy is made.
     */
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    public final int playbackSuppressionReason;
    public final MediaSource.MediaPeriodId periodId;
    public final PlaybackParameters playbackParameters;
    public final TrackSelectorResult trackSelectorResult;
    public final boolean sleepingForOffload;

    /**
     * Built around a new Object, so its uid matches no other id's uid; create uses it as both the
     * current and the loading period.
     */
    public static final MediaSource.MediaPeriodId PLACEHOLDER_MEDIA_PERIOD_ID = new MediaSource.MediaPeriodId(new Object());

    /**
     * Stores each argument without checks. The parameter order differs from the field order, so
     * all nineteen arguments must be passed in the right positions, as every copy method does.
     */
    public PlaybackState(Timeline timeline, MediaSource.MediaPeriodId periodId, long requestedContentPositionUs, long discontinuityStartPositionUs, int playbackState, @Nullable ExoPlaybackException playbackError, boolean isLoading, TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, List<Metadata> staticMetadata, MediaSource.MediaPeriodId loadingMediaPeriodId, boolean playWhenReady, int playbackSuppressionReason, PlaybackParameters playbackParameters, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs, boolean offloadSchedulingEnabled, boolean sleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingMediaPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.offloadSchedulingEnabled = offloadSchedulingEnabled;
        this.sleepingForOffload = sleepingForOffload;
    }

    /**
     * Starting state has the empty timeline Timeline.EMPTY and the shared placeholder id as both the
     * current and the loading id. It also has state 1, no error, empty track groups and metadata,
     * and play-when-ready false. Speed is the default and all three volatile longs are zero.
     */
    public static PlaybackState create(TrackSelectorResult trackSelectorResult) {
        Timeline timeline = Timeline.EMPTY;
        MediaSource.MediaPeriodId placeholderId = PLACEHOLDER_MEDIA_PERIOD_ID;
        TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
        ImmutableList<Metadata> emptyList = ImmutableList.of();
        // The requested content position begins unset (C.TIME_UNSET), while the discontinuity
        // start position begins at 0.
        return new PlaybackState(timeline, placeholderId, C.TIME_UNSET, 0L, 1, null, false, trackGroups, trackSelectorResult, emptyList, placeholderId, false, 0, PlaybackParameters.DEFAULT, 0L, 0L, 0L, false, false);
    }

    /**
     * Changes only the loading id.
     */
    @CheckResult
    public PlaybackState copyWithLoadingMediaPeriodId(MediaSource.MediaPeriodId loadingId) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, loadingId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.offloadSchedulingEnabled, this.sleepingForOffload);
    }

    /**
     * Replaces the period id, requested content position, discontinuity start position, track data
     * and metadata, and two of the volatile longs (totalBufferedDurationUs and positionUs). The
     * buffered position is carried over unchanged. positionUs is the second parameter but goes into
     * the seventeenth slot.
     */
    @CheckResult
    public PlaybackState copyWithNewPosition(MediaSource.MediaPeriodId periodId, long positionUs, long requestedContentPositionUs, long discontinuityStartPositionUs, long totalBufferedDurationUs, TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, List<Metadata> staticMetadata) {
        return new PlaybackState(this.timeline, periodId, requestedContentPositionUs, discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, trackGroups, trackSelectorResult, staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, totalBufferedDurationUs, positionUs, this.offloadSchedulingEnabled, this.sleepingForOffload);
    }

    /**
     * Changes only the offload scheduling flag.
     */
    @CheckResult
    public PlaybackState copyWithOffloadSchedulingEnabled(boolean offloadSchedulingEnabled) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, offloadSchedulingEnabled, this.sleepingForOffload);
    }

    /**
     * Sets the play-when-ready flag and the suppression reason together, since both arguments
     * replace their fields.
     */
    @CheckResult
    public PlaybackState copyWithPlayWhenReady(boolean playWhenReady, int playbackSuppressionReason) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.offloadSchedulingEnabled, this.sleepingForOffload);
    }

    /**
     * Sets or clears the error; passing null removes an earlier error and leaves the int playback
     * state as it was.
     */
    @CheckResult
    public PlaybackState copyWithPlaybackError(@Nullable ExoPlaybackException playbackError) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.offloadSchedulingEnabled, this.sleepingForOffload);
    }

    /**
     * Changes only the playback parameters.
     */
    @CheckResult
    public PlaybackState copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.offloadSchedulingEnabled, this.sleepingForOffload);
    }

    /**
     * Changes only the int playback state; any error stays set.
     */
    @CheckResult
    public PlaybackState copyWithPlaybackState(int playbackState) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.offloadSchedulingEnabled, this.sleepingForOffload);
    }

    /**
     * Swaps only the timeline; the period ids and positions are carried over unchanged, even when
     * the new timeline differs from the old one.
     */
    @CheckResult
    public PlaybackState copyWithTimeline(Timeline timeline) {
        return new PlaybackState(timeline, this.periodId, this.requestedContentPositionUs, this.discontinuityStartPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.offloadSchedulingEnabled, this.sleepingForOffload);
    }
}
