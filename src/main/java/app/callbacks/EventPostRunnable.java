package app.callbacks;

import events.LogoutEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The EventPostRunnable is a Runnable instance that is responsible for
 * posting a {@link LogoutEvent}.
 */
public final class EventPostRunnable implements Runnable {
        /**
         * Shared instance of the EventPostRunnable.
         */
        public static final EventPostRunnable INSTANCE = new EventPostRunnable();

        /**
         * Runnable method that posts a LogoutEvent.
         */
        @Override
        public final void run() {
            // The same shared INSTANCE is reused; every run posts a new LogoutEvent.
            EventBus.getDefault().post(new LogoutEvent());
        }
}
