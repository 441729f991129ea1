package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.FilterCallback2;

import java.util.Objects;

/**
 * Hands a result to a DismissAndOpenRunnable on the looper of the thread that calls onResult.
 */
public final class DialogResultHandler implements FilterCallback2 {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final String productId;

    @Override
    public final void onComplete(boolean success) {

        BelritoBaseActivity this$0 = activity;

        AlertDialog dialog = this.dialog;

        String productId = this.productId;

        Objects.requireNonNull(this$0);

        // myLooper belongs to the calling thread, so that thread must have a looper or the handler
        // cannot be built.
        Handler uiHandler = new Handler(Looper.myLooper());

        uiHandler.post(new DismissAndOpenRunnable(this$0, dialog, success, productId));

    }

    public DialogResultHandler(BelritoBaseActivity activity, AlertDialog dialog, String productId) {
        this.activity = activity;
        this.dialog = dialog;
        this.productId = productId;
    }
}
