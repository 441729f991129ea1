/*
 * Runs a deferred action chosen by code. Code 0 reloads the basket and code 1 starts the preview
 * login. Code 2 re-enables the shipping continue button and hides the checkout loading overlay,
 * and any other code completes a completion handler with two null arguments. Each branch casts the
 * target directly, so it must have the type its code expects.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

import completion.CompletionHandler;

public final class BasketActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public BasketActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ((CommonBasketActivity) this.target).refreshBasket();
                break;
            }
            case 1: {
                ((CommonPreviewLoginActivity) this.target).startLogin();
                break;
            }
            case 2: {
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                commonShippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).loadingView.setVisibility(View.GONE);
                break;
            }
            default: {
                ((CompletionHandler) this.target).complete(null, null);
                break;
            }
        }
    }
}
