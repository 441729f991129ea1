package app.player;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Immutable snapshot of player state. Every change builds a new instance through one of the copy
 * methods below. Each copy passes all nineteen fields through and swaps only the ones its
 * parameters name.
 */
public final class PlaybackState {
    public final Timeline offsetMs;
    public final int complete;
    @Nullable
    public final ExoPlaybackException targetColor;
    public final TrackGroupArray subtitle;
    public final boolean all;
    public final List<Metadata> indices;
    public final MediaSource.MediaPeriodId expectedIndices;
    public final boolean start;
    public final long getPosition;
    public final boolean playWhenReady;
    public final long getStartTimeUs;
    /**
     * These three are the only non-final fields. Because they are volatile, a write on one thread
     * is visible to readers on other threads without locking. A copy takes whatever values they
     * hold at the moment it is made.
     */
    public volatile long values;
    public volatile long device;
    public volatile long sampleWriteIndex;
    public final int playbackSuppressionReason;
    public final MediaSource.MediaPeriodId typeFaceMap;
    public final PlaybackParameters target;
    public final TrackSelectorResult description;
    public final boolean extraFlag;

    public static final MediaSource.MediaPeriodId elapsed = new MediaSource.MediaPeriodId(new Object());

    /**
     * Parameter order differs from field order; the period id comes second. Many neighbouring
     * parameters share a type, so a swapped long or boolean still compiles. Keep every call below
     * in step with this list.
     */
    public PlaybackState(Timeline offsetMs, MediaSource.MediaPeriodId typeFaceMap, long getStartTimeUs, long getPosition, int complete, @Nullable ExoPlaybackException targetColor, boolean all, TrackGroupArray subtitle, TrackSelectorResult description, List<Metadata> indices, MediaSource.MediaPeriodId expectedIndices, boolean playWhenReady, int playbackSuppressionReason, PlaybackParameters target, long values, long device, long sampleWriteIndex, boolean start, boolean extraFlag) {
        this.offsetMs = offsetMs;
        this.typeFaceMap = typeFaceMap;
        this.getStartTimeUs = getStartTimeUs;
        this.getPosition = getPosition;
        this.complete = complete;
        this.targetColor = targetColor;
        this.all = all;
        this.subtitle = subtitle;
        this.description = description;
        this.indices = indices;
        this.expectedIndices = expectedIndices;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.target = target;
        this.values = values;
        this.device = device;
        this.sampleWriteIndex = sampleWriteIndex;
        this.start = start;
        this.extraFlag = extraFlag;
    }

    /**
     * Starting state has the empty timeline a0_2.a and the shared placeholder id as both the
     * current and the loading id. It also has state 1, no error, empty track groups and metadata,
     * and play-when-ready false. Speed is the default and all three volatile longs are zero.
     */
    public static PlaybackState create(TrackSelectorResult trackSelectorResult) {
        Timeline timeline = Timeline.EMPTY;
        MediaSource.MediaPeriodId placeholderId = elapsed;
        TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
        ImmutableList<Metadata> emptyList = ImmutableList.of();
        // The start time begins at -9223372036854775807, which is Long.MIN_VALUE + 1, while the
        // position begins at 0.
        return new PlaybackState(timeline, placeholderId, -9223372036854775807L, 0L, 1, null, false, trackGroups, trackSelectorResult, emptyList, placeholderId, false, 0, PlaybackParameters.DEFAULT, 0L, 0L, 0L, false, false);
    }

    /**
     * Changes only the loading id (expectedIndices).
     */
    @CheckResult
    public PlaybackState getAccessibilityChecks(MediaSource.MediaPeriodId loadingId) {
        return new PlaybackState(this.offsetMs, this.typeFaceMap, this.getStartTimeUs, this.getPosition, this.complete, this.targetColor, this.all, this.subtitle, this.description, this.indices, loadingId, this.playWhenReady, this.playbackSuppressionReason, this.target, this.values, this.device, this.sampleWriteIndex, this.start, this.extraFlag);
    }

    /**
     * Replaces the period id, start time, position, track data and metadata, and two of the
     * volatile longs (device and sampleWriteIndex). The values field is carried over unchanged.
     * newSampleWriteIndex is the second parameter but goes into the sampleWriteIndex slot.
     */
    @CheckResult
    public PlaybackState getSpeed(MediaSource.MediaPeriodId periodId, long newSampleWriteIndex, long newStartTimeUs, long newPosition, long newDevice, TrackGroupArray newSubtitle, TrackSelectorResult newDescription, List<Metadata> list) {
        return new PlaybackState(this.offsetMs, periodId, newStartTimeUs, newPosition, this.complete, this.targetColor, this.all, newSubtitle, newDescription, list, this.expectedIndices, this.playWhenReady, this.playbackSuppressionReason, this.target, this.values, newDevice, newSampleWriteIndex, this.start, this.extraFlag);
    }

    /**
     * Changes only the start flag.
     */
    @CheckResult
    public PlaybackState accept(boolean isSleeping) {
        return new PlaybackState(this.offsetMs, this.typeFaceMap, this.getStartTimeUs, this.getPosition, this.complete, this.targetColor, this.all, this.subtitle, this.description, this.indices, this.expectedIndices, this.playWhenReady, this.playbackSuppressionReason, this.target, this.values, this.device, this.sampleWriteIndex, isSleeping, this.extraFlag);
    }

    /**
     * Replaces play-when-ready and the suppression reason together; nothing else changes.
     */
    @CheckResult
    public PlaybackState updateState(boolean playWhenReady, int reason) {
        return new PlaybackState(this.offsetMs, this.typeFaceMap, this.getStartTimeUs, this.getPosition, this.complete, this.targetColor, this.all, this.subtitle, this.description, this.indices, this.expectedIndices, playWhenReady, reason, this.target, this.values, this.device, this.sampleWriteIndex, this.start, this.extraFlag);
    }

    /**
     * Passing null clears the error.
     */
    @CheckResult
    public PlaybackState set(@Nullable ExoPlaybackException error) {
        return new PlaybackState(this.offsetMs, this.typeFaceMap, this.getStartTimeUs, this.getPosition, this.complete, error, this.all, this.subtitle, this.description, this.indices, this.expectedIndices, this.playWhenReady, this.playbackSuppressionReason, this.target, this.values, this.device, this.sampleWriteIndex, this.start, this.extraFlag);
    }

    /**
     * Changes only target.
     */
    @CheckResult
    public PlaybackState getAvailableSources(PlaybackParameters parameters) {
        return new PlaybackState(this.offsetMs, this.typeFaceMap, this.getStartTimeUs, this.getPosition, this.complete, this.targetColor, this.all, this.subtitle, this.description, this.indices, this.expectedIndices, this.playWhenReady, this.playbackSuppressionReason, parameters, this.values, this.device, this.sampleWriteIndex, this.start, this.extraFlag);
    }

    /**
     * Changes only the playback state integer.
     */
    @CheckResult
    public PlaybackState setComplete(int playbackState) {
        return new PlaybackState(this.offsetMs, this.typeFaceMap, this.getStartTimeUs, this.getPosition, playbackState, this.targetColor, this.all, this.subtitle, this.description, this.indices, this.expectedIndices, this.playWhenReady, this.playbackSuppressionReason, this.target, this.values, this.device, this.sampleWriteIndex, this.start, this.extraFlag);
    }

    /**
     * Changes only the timeline; both period ids are kept as they are.
     */
    @CheckResult
    public PlaybackState select(Timeline timeline) {
        return new PlaybackState(timeline, this.typeFaceMap, this.getStartTimeUs, this.getPosition, this.complete, this.targetColor, this.all, this.subtitle, this.description, this.indices, this.expectedIndices, this.playWhenReady, this.playbackSuppressionReason, this.target, this.values, this.device, this.sampleWriteIndex, this.start, this.extraFlag);
    }
}
