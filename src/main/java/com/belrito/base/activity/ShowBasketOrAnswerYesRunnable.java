package com.belrito.base.activity;

import android.view.View;

/**
 * The app's merged UI-thread actions; kind 2 shows the basket again once a cart call is done, kind 4
 * answers "YES" (try again) to a question's callback.
 */
public final class ShowBasketOrAnswerYesRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShowBasketOrAnswerYesRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 4 is checked first because every other kind is treated as the basket, whose target
        // must be a CommonBasketActivity.
        if (kind == 4) {
            ((app.confirmation.ConfirmCallback) target).onResult("YES");
            return;
        }
        CommonBasketActivity basket = (CommonBasketActivity) target;
        // The progress view goes before the items and totals are redrawn.
        basket.progressView.setVisibility(View.GONE);
        basket.updateItems();
        basket.updateTotals();
    }
}
