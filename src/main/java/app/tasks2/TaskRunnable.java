/*
 * Performs one of five single-object actions chosen by kind, casting target to match. Kind 0
 * releases a DRM session with no event dispatcher, and kind 1 stops scrubbing on a time bar
 * through reflection. Kind 2 finishes a scanner's activity after inactivity, kind 3 reports an
 * empty load to a category listener, and any other value runs a recording task.
 */
package app.tasks2;

import android.util.Log;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.belrito.base.util.CategoryListener;
import com.journeyapps.barcodescanner.ActivityCaptureManager;
import com.uxcam.internals.RecordingTask;
import com.uxcam.internals.RecordingTaskRunner;

import java.util.Objects;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * target must be the type that kind selects in run, or the cast throws ClassCastException.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DrmSession) this.target).release(null);
                return;
            case 1:
                DefaultTimeBar timeBar = (DefaultTimeBar) this.target;
                // stopScrubbing is private in the served library.
                try {
                    // Looks up the private stopScrubbing(boolean) by exact name and parameter
                    // type, so renaming it or changing its signature makes every kind 1 run throw.
                    java.lang.reflect.Method stopScrubbing = DefaultTimeBar.class.getDeclaredMethod("stopScrubbing", boolean.class);
                    stopScrubbing.setAccessible(true);
                    stopScrubbing.invoke(timeBar, false);
                } catch (ReflectiveOperationException e) {
                    // Reflection failures are rethrown as unchecked exceptions, because run cannot
                    // declare checked ones.
                    throw new IllegalStateException(e);
                }
                return;
            case 2:
                ActivityCaptureManager scanner = (ActivityCaptureManager) this.target;
                Objects.requireNonNull(scanner);
                // Logs before finishing scanner.activity.
                Log.d("a", "Finishing due to inactivity");
                scanner.activity.finish();
                return;
            case 3:
                CategoryListener listener = (CategoryListener) this.target;
                // Every reference argument is null and the count is 0.
                listener.onLoaded(null, null, null, null, null, 0);
                return;
            default:
                // Any kind other than 0 to 3 reaches this branch.
                RecordingTaskRunner.run((RecordingTask) this.target);
        }
    }
}
