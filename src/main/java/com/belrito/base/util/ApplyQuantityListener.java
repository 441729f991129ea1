/*
 * Handles the Apply click of a quantity dialog. It closes the dialog first, then, if the text
 * field holds text, parses that text as an integer and passes it to the basket callback's
 * updateQuantity.
 */
package com.belrito.base.util;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.actions2.BasketQuantityCallback;

/** The quantity dialog's Apply button: closes the dialog and hands a typed quantity to the basket. */
public final class ApplyQuantityListener implements View.OnClickListener {
    public final AlertDialogBuilder dialogBuilder;
    public final EditText input;
    public final Dialog dialog;
    public final BasketQuantityCallback callback;

    public ApplyQuantityListener(AlertDialogBuilder dialogBuilder, EditText input, Dialog dialog, BasketQuantityCallback callback) {
        this.dialogBuilder = dialogBuilder;
        this.input = input;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // An empty field closes the dialog and leaves the basket unchanged. The dialog is already
        // dismissed when parseInt throws on text that is not a whole number.
        if (!TextUtils.isEmpty(input.getText())) {
            callback.updateQuantity(Integer.parseInt(input.getText().toString()));
        }
    }
}
