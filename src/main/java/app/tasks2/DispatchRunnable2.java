package app.tasks2;

import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.belrito.base.adapter.ChatListAdapter;

import java.util.Objects;

/**
 * Runs one of two fixed actions chosen by kind: 0 for a DRM session reference, and any other value
 * for a chat list long click.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.google.android.exoplayer2.drm.d_2 reference = (com.google.android.exoplayer2.drm.d_2) this.target;
                Format format = (Format) this.argument;
                com.google.android.exoplayer2.drm.d_2.Manager manager = reference.this$0;
                // Acquires and registers only when manager.p is nonzero and reference.i is false;
                // otherwise the run does nothing.
                if (manager.p != 0 && !reference.i) {
                    Looper localLooper = manager.t;
                    // Fails with NullPointerException if manager.t is null.
                    Objects.requireNonNull(localLooper);
                    reference.h = manager.d(localLooper, reference.a, format, false);
                    reference.this$0.n.add(reference);
                }
                return;
            default:
                ChatListAdapter.ViewHolder viewHolder = (ChatListAdapter.ViewHolder) this.target;
                View view = (View) this.argument;
                viewHolder.onLongClick(view);
        }
    }
}
