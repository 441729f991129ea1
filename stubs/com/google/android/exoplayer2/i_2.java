// Stands in for ExoPlayer's ExoPlayerImpl (whose state is private in the served library) under its renamed
// name: the media metadata app.player.HandleQueryWriter tells the player's listeners of.
package com.google.android.exoplayer2;

public class i_2 {
    public MediaMetadata C = MediaMetadata.EMPTY;
}
