package com.belrito.base.util;

import android.view.View;

/** A dialog button that closes the builder's dialog, then runs its action. */
public class DialogRunClickListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final Runnable action;

    public DialogRunClickListener(AlertDialogBuilder builder, Runnable action) {
        this.builder = builder;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the action runs, so it stays closed even if the action
        // throws.
        builder.dialog.alertDialog.dismiss();
        action.run();
    }
}
