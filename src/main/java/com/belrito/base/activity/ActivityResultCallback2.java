/*
 * Routes a finished request back to a screen, choosing the action by the type code. Type 0
 * refreshes a basket screen on its UI thread. Any other type reports the outcome on a base screen
 * with a dialog.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.AlertDialogBuilder;

import events.ActionCompletedEvent;

import java.util.Objects;

import app.callbacks.ReviewOrActivityRunnable;
import com.belrito.R;
import org.greenrobot.eventbus.EventBus;

public final class ActivityResultCallback2 implements ResultCallback {
    /**
     * Selects the branch in onResult: 0 expects a CommonBasketActivity target, and any other value
     * expects a BelritoBaseActivity.
     */
    public final int type;
    public final Object target;

    public ActivityResultCallback2(BelritoBaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        switch (this.type) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                Objects.requireNonNull(commonBasketActivity);
                // runOnUiThread runs the refresh on the main thread, or at once when already on
                // it; success and args are not read in this branch.
                commonBasketActivity.runOnUiThread(new CommonBasketActivity.BasketRefreshTask(commonBasketActivity));
                return;
            default:
                BelritoBaseActivity belritoBaseActivity = (BelritoBaseActivity) this.target;
                if (success) {
                    // A success with a first argument shows that text, and its OK button is tied
                    // to ReviewOrActivityRunnable code 1; a success without arguments posts
                    // ActionCompletedEvent and shows the generic success dialog instead.
                    if (args != null && args.length > 0) {
                        new AlertDialogBuilder(belritoBaseActivity).showMessage(args[0].toString(), belritoBaseActivity.getString(R.string.button_title_ok), new ReviewOrActivityRunnable(belritoBaseActivity, 1), false);
                        return;
                    }
                    EventBus.getDefault().post(new ActionCompletedEvent());
                    new AlertDialogBuilder(belritoBaseActivity).showSuccess();
                    return;
                }
                // On failure args[0] holds the message, shown with an OK button tied to
                // StayOnScreenAction code 1.
                new AlertDialogBuilder(belritoBaseActivity).showMessage(args[0].toString(), belritoBaseActivity.getString(R.string.button_title_ok), new StayOnScreenAction(belritoBaseActivity, 1), false);
                return;
        }
    }
}
