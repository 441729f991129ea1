/*
 * A player listener that toggles the video controls and poster: reaching the ended state hides the
 * controls layout, and every isPlaying change shows it again along with the poster.
 */
package com.belrito.base.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Bundles the views that react to player events; only onPlayerStateChanged and onIsPlayingChanged act, every other listener method is
 * left empty.
 */
class PlayerControlsVisibilityListener(
    val controlsLayout: RelativeLayout,
    val leftIcon: ImageView,
    val rightIcon: ImageView,
    val playerView: PlayerView,
    val posterView: ImageView
) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Reacts only to STATE_ENDED; idle, buffering and ready leave the layout as it is, and
        // playWhenReady is ignored.
        if (playbackState == Player.STATE_ENDED) {
            controlsLayout.visibility = View.GONE
        }
    }

    /**
     * Always shows the controls and poster and lets a touch hide the controller; the side icons
     * are hidden only when isPlaying is true and are never shown again here.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // When playback ends both callbacks set controlsLayout, so whether it ends up hidden or
        // visible depends on which one the player delivers last.
        if (isPlaying) {
            leftIcon.visibility = View.GONE
            rightIcon.visibility = View.GONE
        }
        playerView.controllerHideOnTouch = true
        controlsLayout.visibility = View.VISIBLE
        posterView.visibility = View.VISIBLE
    }

    override fun onEvents(player: Player, events: Player.Events) {}
    override fun onPlaybackStateChanged(playbackState: Int) {}
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
    override fun onAvailableCommandsChanged(commands: Player.Commands) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    override fun onPlayerError(error: PlaybackException) {}
    override fun onTracksChanged(tracks: com.google.android.exoplayer2.Tracks) {}
    override fun onMediaItemTransition(mediaItem: com.google.android.exoplayer2.MediaItem?, reason: Int) {}
    override fun onTimelineChanged(timeline: com.google.android.exoplayer2.Timeline, reason: Int) {}
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onRenderedFirstFrame() {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    override fun onPlaybackParametersChanged(playbackParameters: com.google.android.exoplayer2.PlaybackParameters) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}
    override fun onPlaybackSuppressionReasonChanged(reason: Int) {}
    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onVideoSizeChanged(videoSize: com.google.android.exoplayer2.video.VideoSize) {}
}
