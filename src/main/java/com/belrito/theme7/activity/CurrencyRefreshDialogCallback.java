package com.belrito.theme7.activity;

import android.app.AlertDialog;

import com.belrito.base.util.FilterCallback;

/** Once the currency refresh has reported back, the tab-bar main screen closes its progress dialog. */
public final class CurrencyRefreshDialogCallback implements FilterCallback {
    public final Object target;
    public final AlertDialog dialog;

    public CurrencyRefreshDialogCallback(Object target, AlertDialog dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success) {
        // Closes on both outcomes, so a failed refresh does not leave the dialog showing.
        dialog.dismiss();
    }
}
