package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.FilterCallback;

import java.util.Objects;

/**
 * Passes a boolean result on to the main thread, where a DialogResultRunnable handles the dialog
 * and the SKU.
 */
public final class DialogResultCallback implements FilterCallback {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final String message;

    @Override
    public final void onResult(boolean b) {

        BelritoBaseActivity this$0 = activity;
        AlertDialog dialog = this.dialog;
        String productSku = message;

        Objects.requireNonNull(this$0);

        // Uses the main looper so the result is handled on the UI thread even when onResult is
        // called from a background thread.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new DismissAndOpenRunnable(this$0, dialog, b, productSku));

    }

    public DialogResultCallback(BelritoBaseActivity activity, AlertDialog dialog, String productSku) {
        this.activity = activity;
        this.dialog = dialog;
        message = productSku;
    }
}
