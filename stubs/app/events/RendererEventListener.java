// Stands in for an ExoPlayer renderer's event listener (its callers don't tell the video one from the audio
// one) and its EventDispatcher, whose listener is private in the served library: the renderer-disabled event
// with the renderer's decoder counters.
package app.events;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface RendererEventListener {
    void onDisabled(DecoderCounters counters);

    /** Hands a renderer's events on to its listener. */
    final class Dispatcher {
        public final RendererEventListener listener;

        public Dispatcher(RendererEventListener listener) {
            this.listener = listener;
        }
    }
}
