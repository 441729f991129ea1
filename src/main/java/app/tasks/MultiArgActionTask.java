package app.tasks;

import com.uxcam.internals.TextReceiver;

import util.Platform;
import video.VideoDimensions;
import video.VideoEventListener;

/**
 * The type decides how first and second are cast. A mismatched pair throws ClassCastException when
 * the task runs.
 */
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
            case 0:
                ((RequestQueue.Callback) this.first).onResult((RequestResult) this.second);
                return;
            case 1:
                {
                    // Passes the new video dimensions straight to the dispatcher's listener.
                    VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher) this.first;
                    VideoDimensions dimensions = (VideoDimensions) this.second;
                    VideoEventListener listener = dispatcher.listener;
                    int sdkVersion = Platform.SDK_VERSION;
                    listener.onSizeChanged(dimensions);
                    return;
                }
            default:
                TextReceiver.receive((TextReceiver) this.first, (String) this.second);
                return;
        }
    }
}
