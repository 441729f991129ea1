package com.belrito.base.activity;

import com.google.android.exoplayer2.ExoPlayer;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public ExoPlayer player;

    public ExoPlayer getPlayer() {
        return player;
    }

    public ExoPlayer getExoPlayer() {
        return player;
    }
}
