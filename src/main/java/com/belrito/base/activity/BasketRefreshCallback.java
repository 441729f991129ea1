package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

/**
 * Forwards the success flag to BasketUpdateRunnable on the UI thread. The results are ignored.
 */
public final class BasketRefreshCallback implements ResultCallback {

    public final CommonBasketActivity activity;

    public BasketRefreshCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new BasketUpdateRunnable(activity, success));
    }
}
