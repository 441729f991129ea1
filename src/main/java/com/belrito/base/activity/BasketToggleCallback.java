package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

/** The basket's cart option was removed; the basket reloads on the UI thread. */
public final class BasketToggleCallback implements ResultCallback {
    public final CommonBasketActivity basket;

    public BasketToggleCallback(CommonBasketActivity basket) {
        this.basket = basket;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Results may come off the UI thread, so the reload and its outcome are handed to the UI
        // thread.
        basket.runOnUiThread(new CommonBasketReloadRunnable(basket, success, results));
    }
}
