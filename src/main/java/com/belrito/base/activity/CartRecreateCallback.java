/*
 * Handles the reply to the cart re-creation that ErrorOrUpdateTask starts: whatever the outcome,
 * it runs ActivityActionTask in kind 2 with the listener on that listener's activity UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

import app.tasks.ActivityActionTask;

public final class CartRecreateCallback implements ResultCallback {

    public final CommonBasketActivity.CheckoutEventListener processor;

    public CartRecreateCallback(CommonBasketActivity.CheckoutEventListener processor) {
        this.processor = processor;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        this.processor.activity.runOnUiThread(new ActivityActionTask(this.processor, 2));
    }
}
