// Stands in for ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate (the served class is package-private):
// a new playback state, the operations it acknowledges, a position discontinuity with its reason, and a
// play-when-ready change with its reason.
package app.player;

public final class PlaybackInfoUpdate {
    public final PlaybackState playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayWhenReadyChangeReason;
    public int playWhenReadyChangeReason;

    public PlaybackInfoUpdate(PlaybackState playbackInfo) {
        this.playbackInfo = playbackInfo;
    }
}
