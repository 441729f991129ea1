/*
 * Moves a checkout result onto the UI thread, passing the flag and data unchanged into
 * CheckoutResultRunnable in kind 0, bound to the listener's activity.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class CheckoutEventCallback implements ResultCallback {

    public final CommonBasketActivity.CheckoutEventListener processor;

    public CheckoutEventCallback(CommonBasketActivity.CheckoutEventListener processor) {
        this.processor = processor;
    }

    @Override
    public final void onResult(boolean result, Object... data) {
        processor.activity.runOnUiThread(new CheckoutResultRunnable(processor, result, data, 0));
    }
}
