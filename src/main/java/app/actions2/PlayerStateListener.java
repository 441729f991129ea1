/*
 * Switches a product video's views as ExoPlayer playback changes. When playback ends, the loading
 * image returns and the video container is hidden. When playing starts, the thumbnail and loading
 * image are hidden and the container is shown. The adapter passed to the constructor is not
 * stored.
 */
package app.actions2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

public class PlayerStateListener implements Player.Listener  {
    public final ImageView loadingView;
    public final RelativeLayout container;
    public final ImageView thumbnailView;
    public final PlayerView playerView;
    public PlayerStateListener(ProductDetailImagePagerAdapter adapter, ImageView loadingView, RelativeLayout container, ImageView thumbnailView, PlayerView playerView) {
        this.loadingView = loadingView;
        this.container = container;
        this.thumbnailView = thumbnailView;
        this.playerView = playerView;
    }
    /**
     * Only STATE_ENDED is acted on; buffering, ready and idle states leave the views as they are.
     */
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            loadingView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }
    }
    /**
     * The thumbnail and loading image are hidden, and the container shown, only once playback has
     * actually started, so the stop that follows the end leaves the still view.
     */
    @Override public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            thumbnailView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
        // Runs on every change, playing or not, so the controller is always set to hide when the
        // video is tapped.
        playerView.setControllerHideOnTouch(true);
    }

    /**
     * Repeat mode changes do not affect any of the views, so this is left empty.
     */
    @Override public void onRepeatModeChanged(int repeatMode) {}
}
