package tasks;

import com.belrito.base.activity.ActivityActionRunnable;
import com.belrito.theme7.activity.Theme7MainActivity;

/**
 * Kind 3: after start, the main screen opens its first menu item unless it came with a destination,
 * then runs the pending action.
 */
public final class DelayedInitTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedInitTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Theme7MainActivity activity = (Theme7MainActivity) target;
        // A launch with a "from" extra keeps its destination, and an empty menu has nothing to
        // select. In every case the kind 3 action still runs.
        if ((activity.extras == null || activity.extras.getString("from") == null) && !activity.menuItems.isEmpty()) {
            activity.selectMenuItem(Theme7MainActivity.INITIAL_POSITION);
        }
        new ActivityActionRunnable(activity, 3).run();
    }
}
