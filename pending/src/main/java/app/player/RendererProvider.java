package app.player;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;

/**
 * Builds the renderers for a player from the handler and the video, audio, text and metadata
 * outputs.
 */
public interface RendererProvider {
    Renderer[] createRenderers(Handler handler, w4.p_2 videoListener, com.google.android.exoplayer2.audio.a_2 audioListener, j4.j_2 textOutput, a4.d_2 metadataOutput);
}
