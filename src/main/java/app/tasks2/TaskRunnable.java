package app.tasks2;

import android.util.Log;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.belrito.base.util.CategoryListener;
import com.uxcam.internals.dg_2;
import com.uxcam.internals.fl;

import java.util.Objects;

/**
 * kind picks the action, and every value above 3 takes the default branch. The target must have
 * the type that its kind expects, or the cast throws.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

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
                int i = DefaultTimeBar.DEFAULT_SCRUBBER_COLOR;
                // stopScrubbing is private in the served library.
                try {
                    java.lang.reflect.Method stopScrubbing = DefaultTimeBar.class.getDeclaredMethod("stopScrubbing", boolean.class);
                    stopScrubbing.setAccessible(true);
                    stopScrubbing.invoke(timeBar, false);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            case 2:
                com.journeyapps.barcodescanner.a_2 scanner = (com.journeyapps.barcodescanner.a_2) this.target;
                int id = com.journeyapps.barcodescanner.a_2.o;
                Objects.requireNonNull(scanner);
                // Logs before finishing scanner.a.
                Log.d("a", "Finishing due to inactivity");
                scanner.a.finish();
                return;
            case 3:
                CategoryListener listener = (CategoryListener) this.target;
                // Reports a result in which every value is null or 0.
                listener.onLoaded(null, null, null, null, null, 0);
                return;
            default:
                dg_2.b((fl) this.target);
        }
    }
}
