/*
 * Runs a deferred action chosen by code. Code 0 answers a confirmation callback with "YES", and
 * code 1 reveals an order fragment's content and hides its spinner. Any other code re-enables the
 * shipping continue button and hides the checkout loading overlay, the same steps as
 * BasketActionRunnable action 2. LiveConfigErrorRunnable uses action 0 as its retry when no shop
 * web URL is stored.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import confirm.ConfirmCallback;

public final class ViewUpdateRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ViewUpdateRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ((ConfirmCallback) this.target).onAnswer("YES");
                break;
            }
            case 1: {
                CommonOrderFragment commonOrderFragment = (CommonOrderFragment) this.target;
                commonOrderFragment.contentLayout.setVisibility(View.VISIBLE);
                commonOrderFragment.progressBar.setVisibility(View.GONE);
                break;
            }
            default: {
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                commonShippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).loadingView.setVisibility(View.GONE);
                break;
            }
        }
    }
}
