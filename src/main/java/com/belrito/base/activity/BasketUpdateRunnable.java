/*
 * Finishes a basket refresh on the UI. On success it redraws items and totals and hides the
 * loading view; otherwise it hands control to the activity's refresh failure handling.
 */
package com.belrito.base.activity;

public final class BasketUpdateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;

    public BasketUpdateRunnable(CommonBasketActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public final void run() {
        if (success) {
            activity.updateItems();
            activity.updateTotals();
            activity.loadingView.setVisibility(android.view.View.GONE);
            return;
        }
        activity.handleRefreshFailure();
    }
}
