/*
 * Reacts to a filter completion by posting a DismissAndOpenRunnable, which closes the dialog and,
 * on success, opens the product detail for the given product id.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.FilterCallback2;

import java.util.Objects;

public final class DialogResultHandler implements FilterCallback2 {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final String productId;

    @Override
    public final void onComplete(boolean success) {
        Objects.requireNonNull(activity);
        // Looper.myLooper() is the calling thread's Looper, so onComplete must run on a thread
        // that has one, and the runnable later runs on that same thread.
        new Handler(Looper.myLooper()).post(new DismissAndOpenRunnable(activity, dialog, success, productId));
    }

    public DialogResultHandler(BelritoBaseActivity activity, AlertDialog dialog, String productId) {
        this.activity = activity;
        this.dialog = dialog;
        this.productId = productId;
    }
}
