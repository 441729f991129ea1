package tasks;

import events.RefreshMenuEvent;
import org.greenrobot.eventbus.EventBus;

/** After the profile detail screen closes, the main screen's menu is refreshed. */
public final class ProfileExitRunnable implements Runnable {
    public static final ProfileExitRunnable INSTANCE = new ProfileExitRunnable();

    @Override
    public void run() {
        // This posts on the default EventBus; only subscribers of RefreshMenuEvent react.
        EventBus.getDefault().post(new RefreshMenuEvent());
    }
}
