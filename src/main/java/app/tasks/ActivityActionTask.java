/*
 * Runnable that does one of five actions on a single target, picked by type. 0 starts a
 * request-queue callback, 1 shows a player control view, 2 refreshes the basket and totals of the
 * listener's activity, 3 presses back on a product detail screen, and any other value reports
 * failure to a ResultCallback.
 */
package app.tasks;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.service.ResultCallback;

public final class ActivityActionTask implements Runnable {
    public final int type;
    public final Object target;

    public ActivityActionTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((RequestQueue.Callback) this.target).onStart();
                return;
            case 1:
                // The view's own progress refresh is private; show() refreshes the progress of a shown view.
                ((PlayerControlView) this.target).show();
                return;
            case 2:
                {
                    CommonBasketActivity.CheckoutEventListener listener =
                            (CommonBasketActivity.CheckoutEventListener) this.target;
                    // Both calls go to the activity held by the listener, not to the listener
                    // itself.
                    listener.activity.refreshBasket();
                    listener.activity.updateTotals();
                    return;
                }
            case 3:
                ((CustomizeProductDetailActivity) this.target).onBackPressed();
                return;
            default:
                ((ResultCallback) this.target).onResult(false, null);
                return;
        }
    }
}
