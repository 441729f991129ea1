package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;
import java.util.HashMap;

import com.belrito.base.util.AlertDialogBuilder;

/**
 * Refresh success reloads the basket; otherwise messages decide what alert is shown. The loading
 * view is hidden on every path.
 */
public final class BasketResultRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final Object[] messages;
    public final boolean refresh;

    public BasketResultRunnable(CommonBasketActivity activity, boolean refresh, Object[] messages) {
        this.activity = activity;
        this.refresh = refresh;
        this.messages = messages;
    }

    @Override
    public final void run() {
        CommonBasketActivity basketActivity = this.activity;
        boolean isRefresh = this.refresh;
        Object[] objArr = this.messages;
        if (isRefresh) {
            basketActivity.updateItems();
            basketActivity.updateTotals();
        } else if (objArr == null || objArr.length != 2) {
            if (objArr != null) {
                if (objArr.length > 0) {
                    new AlertDialogBuilder(basketActivity.getCurrentActivity()).showMessage(objArr[0].toString(), basketActivity.getCurrentActivity().getString(R.string.button_title_ok), new ActivityActionRunnable(basketActivity, 0), false);
                }
            }
        } else {
            // Two entries mean a message at index 0 and a change map at index 1; any cast or apply
            // error is swallowed.
            try {
                HashMap hashMap = (HashMap) objArr[1];
                basketActivity.adapter.putUpdatedQuantities(hashMap);
                basketActivity.updateItems();
                basketActivity.updateTotals();
                new AlertDialogBuilder(basketActivity.getCurrentActivity()).showMessage((String) objArr[0], basketActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            } catch (Exception e) {
            }
        }
        // This runs even after an exception.
        basketActivity.loadingView.setVisibility(View.GONE);
    }
}
