package com.belrito.base.activity;

/**
 * Runs the basket refresh on success, otherwise the failure handling.
 */
public final class BasketUpdateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean refresh;

    public BasketUpdateRunnable(CommonBasketActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        CommonBasketActivity basketActivity = this.activity;
        boolean isRefresh= this.refresh;
        if (isRefresh) {
            // Items are refreshed before totals; a failed refresh skips both.
            basketActivity.updateItems();
            basketActivity.updateTotals();
            basketActivity.loadingView.setVisibility(android.view.View.GONE);
            return;
        }
        basketActivity.handleRefreshFailure();
    }
}
