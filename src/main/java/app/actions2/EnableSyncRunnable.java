/*
 * Posts a SyncStateEvent carrying true on the default EventBus when run. The shared INSTANCE
 * serves every caller.
 */
package app.actions2;

import events.SyncStateEvent;
import org.greenrobot.eventbus.EventBus;

public final class EnableSyncRunnable implements Runnable {
    public static final EnableSyncRunnable INSTANCE = new EnableSyncRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        EventBus.getDefault().post(new SyncStateEvent(true));
    }
}
