/*
 * Switch listener that adds or removes a cart option for the basket's cart token through
 * Integration. Each request gets a callback that reports back to the same basket activity.
 */
package com.belrito.base.activity;

import android.widget.CompoundButton;

import com.belrito.base.model.Integration;

public final class BasketCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonBasketActivity basket;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking sends the add request with BasketActionCallback action 0. Unchecking sends the
        // remove request with BasketToggleCallback.
        if (isChecked) {
            Integration.addCartOption(basket.cartToken, new BasketActionCallback(basket, 0));
        } else {
            Integration.removeCartOption(basket.cartToken, new BasketToggleCallback(basket));
        }
    }

    public BasketCheckedListener(CommonBasketActivity basket) {
        this.basket = basket;
    }
}
