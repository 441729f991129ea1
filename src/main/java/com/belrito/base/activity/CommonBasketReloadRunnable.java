/*
 * Runs on the basket screen after a basket call and picks what to redraw from the success flag and
 * the shape of args. Each path first hides the progress view. The quantity path redraws twice,
 * with the adapter's stored quantities changing between the two passes.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.AlertDialogBuilder;

import java.util.HashMap;

/**
 * Handles the basket's reply: success refreshes, two args show a message with quantities, other
 * args show a message and reload.
 */
public final class CommonBasketReloadRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] args;

    public CommonBasketReloadRunnable(CommonBasketActivity activity, boolean success, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if (success) {
            activity.updateItems();
            activity.updateTotals();
            CommonBasketAdapter basketAdapter = activity.adapter;
            if (basketAdapter != null) {
                // featuredFetched is cleared only when an adapter exists.
                basketAdapter.featuredFetched = false;
            }
        } else if (args == null || args.length != 2) {
            // The message is shown only when args has a first element; with null args no dialog
            // appears but the loyalty call still runs.
            if (args != null && args.length > 0) {
                new AlertDialogBuilder(activity.getCurrentActivity()).showMessage((String) args[0], activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            }
            // Loyalty setup is restarted with a null first argument, and its reply goes to
            // SmileInitCallback code 0.
            ApiClient2.initSmileLoyalty(null, new SmileInitCallback(activity, 0));
        } else {
            // args[0] is the message, args[1] the updated quantities
            try {
                // Items and totals are redrawn both before and after the quantities are stored on
                // the adapter; any exception here is caught and ignored, and the dialog is then
                // not shown.
                activity.updateItems();
                activity.updateTotals();
                activity.adapter.putUpdatedQuantities((HashMap) args[1]);
                activity.updateItems();
                activity.updateTotals();
                new AlertDialogBuilder(activity.getCurrentActivity()).showMessage((String) args[0], activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            } catch (Exception e) {
            }
        }
    }
}
