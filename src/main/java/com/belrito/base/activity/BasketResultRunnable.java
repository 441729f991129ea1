/*
 * Applies the outcome of a basket change on the UI. Success refreshes items and totals. A
 * two-element result is read as a message plus a map of corrected quantities, which is applied
 * before the refresh. Any other non-empty result shows its first element in an alert whose button
 * runs an ActivityActionRunnable. The loading view is hidden afterwards.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;
import java.util.HashMap;

import com.belrito.base.util.AlertDialogBuilder;

public final class BasketResultRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final Object[] messages;
    public final boolean success;

    public BasketResultRunnable(CommonBasketActivity activity, boolean success, Object[] messages) {
        this.activity = activity;
        this.success = success;
        this.messages = messages;
    }

    @Override
    public final void run() {
        if (success) {
            activity.updateItems();
            activity.updateTotals();
        } else if (messages == null || messages.length != 2) {
            if (messages != null) {
                if (messages.length > 0) {
                    new AlertDialogBuilder(activity.getCurrentActivity()).showMessage(messages[0].toString(), activity.getCurrentActivity().getString(R.string.button_title_ok), new ActivityActionRunnable(activity, 0), false);
                }
            }
        } else {
            try {
                // messages[1] must be a HashMap and messages[0] a String. A failed cast or any
                // other error in this block is caught and ignored, and the remaining steps of the
                // block are skipped.
                activity.adapter.putUpdatedQuantities((HashMap) messages[1]);
                activity.updateItems();
                activity.updateTotals();
                new AlertDialogBuilder(activity.getCurrentActivity()).showMessage((String) messages[0], activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            } catch (Exception e) {
            }
        }
        // This runs even after an exception.
        activity.loadingView.setVisibility(View.GONE);
    }
}
