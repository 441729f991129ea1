package tasks;

import com.belrito.base.activity.CommonBasketActivity;

/** Kind 1: after the basket's Smile.io init, a successful one shows the totals again. */
public final class UiStatusRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final int kind;

    public UiStatusRunnable(CommonBasketActivity activity, boolean success, int kind) {
        this.activity = activity;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A failed init leaves the totals as they are, and nothing else is shown.
        if (success) {
            activity.updateTotals();
        }
    }
}
