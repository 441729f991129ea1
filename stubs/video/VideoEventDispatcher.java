// Stands in for ExoPlayer's VideoRendererEventListener.EventDispatcher, whose listener is private in the
// served library: the listener that a video renderer's events go to.
package video;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventDispatcher {
    public final VideoRendererEventListener listener;

    /**
     * Unlike ExoPlayer's EventDispatcher, this takes no Handler and has no methods that post
     * events to the listener.
     */
    public VideoEventDispatcher(VideoRendererEventListener listener) {
        this.listener = listener;
    }
}
