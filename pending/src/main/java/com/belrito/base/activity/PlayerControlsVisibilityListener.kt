package com.belrito.base.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Bundles the views that react to player events; only G and k0 act, every other listener method is
 * left empty.
 */
class PlayerControlsVisibilityListener(
    val controlsLayout: RelativeLayout,
    val leftIcon: ImageView,
    val rightIcon: ImageView,
    val playerView: PlayerView,
    val posterView: ImageView
) : Player.c_2 {

    /**
     * Hides the controls once playback reaches STATE_ENDED; any other state leaves their
     * visibility unchanged.
     */
    override fun G(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            controlsLayout.visibility = View.GONE
        }
    }

    /**
     * Always shows the controls and poster and lets a touch hide the controller; the side icons
     * are hidden only when hideIcons is true and are never shown again here.
     */
    override fun k0(hideIcons: Boolean) {
        if (hideIcons) {
            leftIcon.visibility = View.GONE
            rightIcon.visibility = View.GONE
        }
        playerView.controllerHideOnTouch = true
        controlsLayout.visibility = View.VISIBLE
        posterView.visibility = View.VISIBLE
    }

    override fun B(player: Player, events: Player.d_2) {}
    override fun i(playbackState: Int) {}
    override fun w(mediaMetadata: MediaMetadata) {}
    override fun p(commands: Player.b_2) {}
    override fun f0(playbackError: PlaybackException) {}
    override fun o(playbackError: PlaybackException) {}
    override fun N(trackGroups: g4.j0_2, trackSelections: t4.j_2) {}
    override fun L(timeline: com.google.android.exoplayer2.p_2, reason: Int) {}
    override fun q(timeline: com.google.android.exoplayer2.a0_2, reason: Int) {}
    override fun f(oldPosition: Player.f_2, newPosition: Player.f_2, reason: Int) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun z(shuffleModeEnabled: Boolean) {}
    override fun n() {}
    override fun Z(playWhenReady: Boolean, playbackState: Int) {}
    override fun m(isPlaying: Boolean) {}
    override fun l(playbackParameter: com.google.android.exoplayer2.b0_2) {}
    override fun h(isLoading: Boolean) {}
    override fun c0(mediaItem: com.google.android.exoplayer2.t_2) {}
    override fun g(reason: Int) {}
    override fun t(state: Int) {}
    override fun h0(videoSize: t4.l_2) {}
}
