/*
 * Handles the Cancel click of a dialog by dismissing it, without reading the input field or
 * calling any callback.
 */
package com.belrito.base.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/** A dialog's Cancel button: closes it with nothing applied. */
public final class CancelDialogListener implements View.OnClickListener {
    public final AlertDialogBuilder dialogBuilder;
    public final EditText input;
    public final Dialog dialog;

    public CancelDialogListener(AlertDialogBuilder dialogBuilder, EditText input, Dialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The typed text is left unread, so cancelling never changes a quantity.
        dialog.dismiss();
    }
}
