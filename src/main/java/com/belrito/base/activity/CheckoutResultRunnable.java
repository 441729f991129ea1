/*
 * Runs on the basket's UI thread once the checkout sheet closes. It hides the loading view, then
 * either redraws the cart items and totals or shows the first result item as an error.
 */
package com.belrito.base.activity;

import com.belrito.R;
import com.belrito.base.util.AlertDialogBuilder;

/** Kind 0: the cart as it is after the checkout sheet closed; the basket shows it, or the error. */
public final class CheckoutResultRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutEventListener listener;
    public final boolean success;
    public final Object[] data;
    public final int kind;

    public CheckoutResultRunnable(CommonBasketActivity.CheckoutEventListener listener, boolean success, Object[] data, int kind) {
        this.listener = listener;
        this.success = success;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonBasketActivity basket = listener.activity;
        // The spinner is hidden on both success and failure, so the basket never stays blocked.
        basket.loadingView.setVisibility(android.view.View.GONE);
        if (success) {
            basket.updateItems();
            basket.updateTotals();
        } else if (data != null && data.length > 0 && data[0] != null) {
            new AlertDialogBuilder(basket).showMessage(data[0].toString(), basket.getString(R.string.button_title_ok), null, false);
        }
    }
}
