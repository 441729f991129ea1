/*
 * Runs one of two jobs chosen by kind. Kind 0 acquires a DRM session for a preacquired reference
 * on the manager's playback looper, then registers the reference with its manager. Any other kind
 * forwards a long click on a view to a chat list view holder.
 */
package app.tasks2;

import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.PreacquiredSessionReference;
import com.belrito.base.adapter.ChatListAdapter;

import java.util.Objects;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Kind 0 expects a PreacquiredSessionReference and a Format; any other kind expects a
     * ChatListAdapter.ViewHolder and a View, or the casts throw ClassCastException.
     */
    public DispatchRunnable2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PreacquiredSessionReference reference = (PreacquiredSessionReference) this.target;
                Format format = (Format) this.argument;
                PreacquiredSessionReference.Manager manager = reference.manager;
                // Acquires and registers only while the manager is prepared and the reference is
                // not released; otherwise the run does nothing.
                if (manager.prepareCallsCount != 0 && !reference.isReleased) {
                    Looper localLooper = manager.playbackLooper;
                    // Fails with NullPointerException if the manager has no playback looper.
                    Objects.requireNonNull(localLooper);
                    reference.session = manager.acquireSession(localLooper, reference.eventDispatcher, format, false);
                    // The reference is registered only after its session is set, so the manager's
                    // collection never holds a reference without an acquired session.
                    reference.manager.preacquiredSessionReferences.add(reference);
                }
                return;
            default:
                ChatListAdapter.ViewHolder viewHolder = (ChatListAdapter.ViewHolder) this.target;
                View view = (View) this.argument;
                viewHolder.onLongClick(view);
        }
    }
}
