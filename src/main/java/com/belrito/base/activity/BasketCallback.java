/*
 * Result callback that ignores the success flag and result of a basket request. It posts
 * MessageActionRunnable with action 0 onto the basket activity's UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

import java.util.Objects;

public final class BasketCallback implements ResultCallback {
    public final CommonBasketActivity basket;

    @Override
    public final void onResult(boolean success, Object[] result) {
        Objects.requireNonNull(basket);
        basket.runOnUiThread(new MessageActionRunnable(basket, 0));
    }

    public BasketCallback(CommonBasketActivity commonBasketActivity) {
        this.basket = commonBasketActivity;
    }
}
