package app.actions2;

import events.SyncStateEvent;
import wf.c_2;

/**
 * A shared stateless instance that posts a sync-enabled state event.
 */
public final class EnableSyncRunnable implements Runnable {
    public static final EnableSyncRunnable INSTANCE = new EnableSyncRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        c_2.b().f(new SyncStateEvent(true));
    }
}
