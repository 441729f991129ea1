// Stand-in for ExoPlayer's VideoRendererEventListener (renamed): the size-change event and the
// dispatcher that holds the listener it goes to.
package video;

public interface VideoEventListener {
    void onSizeChanged(VideoDimensions dimensions);

    final class Dispatcher {
        public final VideoEventListener listener;

        public Dispatcher(VideoEventListener listener) {
            this.listener = listener;
        }
    }
}
