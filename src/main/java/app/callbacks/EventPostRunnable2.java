/*
 * Runnable with two shared instances: eventTask posts a new BackgroundSyncEvent on the default
 * EventBus each time it runs, while noopTask does nothing, as does any kind other than 0.
 */
package app.callbacks;

import events.BackgroundSyncEvent;
import org.greenrobot.eventbus.EventBus;

public final class EventPostRunnable2 implements Runnable {
    public static final EventPostRunnable2 eventTask = new EventPostRunnable2(0);
    // Does nothing when run.
    public static final EventPostRunnable2 noopTask = new EventPostRunnable2(1);

    public final int kind;

    public EventPostRunnable2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EventBus.getDefault().post(new BackgroundSyncEvent());
                break;
            }
            default:
                break;
        }
    }
}
