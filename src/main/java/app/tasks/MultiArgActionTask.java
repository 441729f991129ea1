/*
 * Runnable that does one of three forwarding actions chosen by type. 0 delivers a RequestResult to
 * a queue callback, 1 passes a video size to a dispatcher's listener, and any other value hands a
 * string to a TextReceiver.
 */
package app.tasks;

import com.uxcam.internals.TextReceiver;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import video.VideoEventDispatcher;

public final class MultiArgActionTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public MultiArgActionTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            // second must be a RequestResult, or the cast throws.
            case 0:
                ((RequestQueue.Callback) this.first).onResult((RequestResult) this.second);
                return;
            case 1:
                {
                    // Passes the new video size straight to the dispatcher's listener.
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.first;
                    VideoSize videoSize = (VideoSize) this.second;
                    // The listener is read when the task runs, not when it is built.
                    VideoRendererEventListener listener = dispatcher.listener;
                    listener.onVideoSizeChanged(videoSize);
                    return;
                }
            default:
                // For this case first must be a TextReceiver and second a String.
                TextReceiver.receive((TextReceiver) this.first, (String) this.second);
                return;
        }
    }
}
