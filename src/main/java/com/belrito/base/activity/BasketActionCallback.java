package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

/** Kind 0: the basket's cart option was added, or a typed code applied; the basket shows the outcome on the UI thread. */
public final class BasketActionCallback implements ResultCallback {
    public final CommonBasketActivity basket;
    public final int kind;

    public BasketActionCallback(CommonBasketActivity basket, int kind) {
        this.basket = basket;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Results may come on any thread; the basket's views are touched only in
        // BasketResultRunnable on the UI thread. kind is not read.
        basket.runOnUiThread(new BasketResultRunnable(basket, success, results));
    }
}
