/*
 * Posts a SyncStateEvent carrying false on the default EventBus when run. The shared INSTANCE
 * serves every caller.
 */
package app.actions2;

import events.SyncStateEvent;
import org.greenrobot.eventbus.EventBus;

public final class DisableSyncRunnable implements Runnable {
    public static final DisableSyncRunnable INSTANCE = new DisableSyncRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        EventBus.getDefault().post(new SyncStateEvent(false));
    }
}
