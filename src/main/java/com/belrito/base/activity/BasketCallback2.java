/*
 * Ignores both the success flag and the results of a service call, then runs
 * ShowBasketOrAnswerYesRunnable in kind 2 for the basket activity on its UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketCallback2 implements ResultCallback {

    public final CommonBasketActivity activity;

    public BasketCallback2(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity basketActivity = this.activity;
        basketActivity.runOnUiThread(new ShowBasketOrAnswerYesRunnable(basketActivity, 2));
    }
}
