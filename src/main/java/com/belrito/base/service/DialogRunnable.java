package com.belrito.base.service;

import android.app.AlertDialog;

/** Closes a progress dialog once the work it waited for has reported back (kind 1). */
public final class DialogRunnable implements Runnable {
    public final Object source;
    public final AlertDialog dialog;
    public final int kind;

    public DialogRunnable(Object source, AlertDialog dialog, int kind) {
        this.source = source;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        // An AlertDialog must be dismissed on the thread that owns it, so post this to the main
        // thread.
        dialog.dismiss();
    }
}
