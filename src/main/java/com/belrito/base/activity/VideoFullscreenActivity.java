/*
 * Creates one ExoPlayer per screen, attaches it to the player view, seeks to the passed position
 * and starts playback. The button listeners and the controls-visibility listener are built around
 * this activity and its views. The reached position goes back as the result on back, and the
 * player is released when the screen is destroyed.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays a product video full screen from the "media_position" it was left at, and hands the
 * position it reached back under the same name when closed; play (from the start once ended), 10 s
 * back and 10 s on.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public ExoPlayer player;
    public PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        playerView = findViewById(R.id.playerView);
        findViewById(R.id.playBtn).setOnClickListener(new ActionClickListener4(this, 2));
        findViewById(R.id.rewindBtn).setOnClickListener(new ActionClickListener2(this, 1));
        findViewById(R.id.forwardBtn).setOnClickListener(new NavigationClickListener3(this, 2));
        // The intent must carry a Media under "media"; without it, media.getUrl() below throws.
        Media media = (Media) getIntent().getSerializableExtra("media");
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new PlayerControlsVisibilityListener(findViewById(R.id.videoControls), findViewById(R.id.rewindBtn),
                findViewById(R.id.forwardBtn), playerView, findViewById(R.id.videoPoster)));
        player.setMediaItem(MediaItem.fromUri(Uri.parse(media.getUrl())));
        // Seeking before prepare() is allowed, so playback begins at this offset in milliseconds,
        // or at 0 when the extra is absent.
        player.seekTo(getIntent().getLongExtra("media_position", 0L));
        player.prepare();
        // Playback starts on its own as soon as enough is buffered.
        player.setPlayWhenReady(true);
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public ExoPlayer getExoPlayer() {
        return player;
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed(), which finishes the screen, so the opener receives the
        // position in milliseconds.
        setResult(RESULT_OK, new Intent().putExtra("media_position", player.getCurrentPosition()));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources; the player must not be used after this.
        player.release();
        super.onDestroy();
    }
}
