package app.tasks;

import com.belrito.base.util.CategoryListener;

/**
 * The type picks the action: 0 sends a hit on a HitDispatcher. Any other value treats target as a
 * CategoryListener.
 */
public final class SwitchTask implements Runnable {
    public final int type;
    public final Object target;

    public SwitchTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                HitDispatcher.sendHit((HitDispatcher) this.target);
                return;
            default:
                ((CategoryListener) this.target).onLoaded(null, null, null, null, null, 0);
                return;
        }
    }
}
