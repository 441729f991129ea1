package com.belrito.base.activity;

import android.widget.CompoundButton;

import com.belrito.base.model.Integration;

/**
 * Checking the box adds the cart option and unchecking removes it, both keyed by the basket's cart
 * token.
 */
public final class BasketCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonBasketActivity basket;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CommonBasketActivity commonBasketActivity = this.basket;
        if (z) {
            Integration.addCartOption(commonBasketActivity.cartToken, new BasketActionCallback(commonBasketActivity, 0));
        } else {
            Integration.removeCartOption(commonBasketActivity.cartToken, new BasketToggleCallback(commonBasketActivity));
        }
    }

    public BasketCheckedListener(CommonBasketActivity commonBasketActivity) {
        this.basket = commonBasketActivity;
    }
}
