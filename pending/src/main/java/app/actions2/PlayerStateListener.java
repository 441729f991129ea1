package app.actions2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * Switches a media page between its thumbnail or loading image and the player container as
 * playback state changes.
 */
public class PlayerStateListener implements Player.c_2  {
    public final ImageView loadingView;
    public final RelativeLayout container;
    public final ImageView thumbnailView;
    public final PlayerView playerView;
    /**
     * The adapter argument is not stored; only the four views are kept.
     */
    public PlayerStateListener(ProductDetailImagePagerAdapter adapter, ImageView loadingView, RelativeLayout container, ImageView thumbnailView, PlayerView playerView) {
        this.loadingView = loadingView;
        this.container = container;
        this.thumbnailView = thumbnailView;
        this.playerView = playerView;
    }
    /**
     * When playback ends, the loading image is shown again and the player is hidden, so a finished
     * video reverts to its still view.
     */
    @Override public void G(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            loadingView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }
    }
    /**
     * The thumbnail and loading image are hidden only once playback has actually started. The
     * container is made visible on every change, including when playback pauses.
     */
    @Override public void k0(boolean isPlaying) {
        if (isPlaying) {
            thumbnailView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
        playerView.setControllerHideOnTouch(true);
        container.setVisibility(View.VISIBLE);
    }

    // Unused overrides
    @Override public void f(Player.f_2 o, Player.f_2 n, int r) {}
    @Override public void g(int s) {}
    @Override public void Z(boolean pwr, int r) {}
    @Override public void h(boolean l) {}
    @Override public void z(boolean m) {}
    @Override public void t(int r) {}
    @Override public void L(com.google.android.exoplayer2.p_2 i, int r) {}
    @Override public void w(MediaMetadata m) {}
    @Override public void h0(t4.l_2 m) {}
    @Override public void o(PlaybackException e) {}
    @Override public void f0(PlaybackException e) {}
    @Override public void q(com.google.android.exoplayer2.a0_2 t, int r) {}
    @Override public void n() {}
    @Override public void N(g4.j0_2 g, t4.j_2 s) {}
    @Override public void l(com.google.android.exoplayer2.b0_2 t) {}
    @Override public void c0(com.google.android.exoplayer2.t_2 p) {}
    @Override public void p(Player.b_2 a) {}
    @Override public void B(Player p, Player.d_2 e) {}
    @Override public void m(boolean s) {}
    @Override public void i(int m) {}
    @Override public void onRepeatModeChanged(int repeatMode) {}
}
