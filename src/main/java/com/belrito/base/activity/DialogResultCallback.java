package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.FilterCallback;

import java.util.Objects;

/**
 * Passes a boolean result on to the main thread, where a DismissAndOpenRunnable handles the dialog
 * and the SKU.
 */
public final class DialogResultCallback implements FilterCallback {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final String productSku;

    @Override
    public final void onResult(boolean success) {
        Objects.requireNonNull(activity);
        // Uses the main looper so the result is handled on the UI thread even when onResult is
        // called from a background thread.
        new Handler(Looper.getMainLooper()).post(new DismissAndOpenRunnable(activity, dialog, success, productSku));
    }

    public DialogResultCallback(BelritoBaseActivity activity, AlertDialog dialog, String productSku) {
        this.activity = activity;
        this.dialog = dialog;
        this.productSku = productSku;
    }
}
