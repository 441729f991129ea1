package tasks;

import eventdispatch.EventDispatcher;
import events.RefreshMenuEvent;

/** After the profile detail screen closes, the main screen's menu is refreshed. */
public final class ProfileExitRunnable implements Runnable {
    public static final ProfileExitRunnable INSTANCE = new ProfileExitRunnable();

    @Override
    public void run() {
        EventDispatcher.getDefault().post(new RefreshMenuEvent());
    }
}
