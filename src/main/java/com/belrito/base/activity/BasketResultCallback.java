/*
 * Receives a basket service result and hands the success flag and payload to an AddressRunnable
 * with action 0. That runnable runs on the basket activity's UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

import java.util.Objects;

public final class BasketResultCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    public BasketResultCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object[] res) {
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new AddressRunnable(activity, success, res, 0));
    }
}
