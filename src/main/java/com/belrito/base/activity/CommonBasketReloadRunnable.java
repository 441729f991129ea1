package com.belrito.base.activity;

import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.AlertDialogBuilder;

import java.util.HashMap;

/**
 * Handles the basket's reply: reload refreshes, two args show a message with quantities, other
 * args show a message and reload.
 */
public final class CommonBasketReloadRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean reload;
    public final Object[] args;

    public CommonBasketReloadRunnable(CommonBasketActivity commonBasketActivity, boolean z, Object[] objArr) {
        this.activity = commonBasketActivity;
        this.reload = z;
        this.args = objArr;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity = this.activity;
        boolean z = this.reload;
        Object[] objArr = this.args;
        // The progress overlay is hidden first on every path, including failures.
        commonBasketActivity.progressLayout.setVisibility(8);
        if (z) {
            commonBasketActivity.updateItems();
            commonBasketActivity.updateTotals();
            CommonBasketAdapter commonBasketAdapter = commonBasketActivity.adapter;
            if (commonBasketAdapter != null) {
                // Clearing this flag makes the adapter fetch featured items again on its next
                // bind.
                commonBasketAdapter.featuredFetched = false;
            }
        } else if (objArr == null || objArr.length != 2) {
            // A null or empty args array shows no dialog but still triggers the reload below.
            if (objArr != null && objArr.length > 0) {
                new AlertDialogBuilder(commonBasketActivity.getCurrentActivity()).showMessage((String) objArr[0], commonBasketActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            }
            ApiClient2.initSmileLoyalty(null, new SmileInitCallback(commonBasketActivity, 0));
        } else {
            // args[0] is the message, args[1] the updated quantities
            try {
                commonBasketActivity.updateItems();
                commonBasketActivity.updateTotals();
                // Refreshes before and after applying the quantities so the list reflects both
                // server and updated values.
                HashMap hashMap = (HashMap) objArr[1];
                commonBasketActivity.adapter.putUpdatedQuantities(hashMap);
                commonBasketActivity.updateItems();
                commonBasketActivity.updateTotals();
                // Any cast or adapter failure here is swallowed, so no dialog appears in that
                // case.
                new AlertDialogBuilder(commonBasketActivity.getCurrentActivity()).showMessage((String) objArr[0], commonBasketActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            } catch (Exception e2) {
            }
        }
    }
}
