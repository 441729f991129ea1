package app.actions2;

import events.SyncStateEvent;
import wf.c_2;

/**
 * A shared stateless instance that posts a sync-disabled state event.
 */
public final class DisableSyncRunnable implements Runnable {
    public static final DisableSyncRunnable INSTANCE = new DisableSyncRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        c_2.b().f(new SyncStateEvent(false));
    }
}
