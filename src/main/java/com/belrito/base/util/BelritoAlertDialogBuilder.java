package com.belrito.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

/** Holds an alert dialog that the app built in its own style. */
public class BelritoAlertDialogBuilder {
    /**
     * This stays null after the no-argument constructor. show and the button getters need the
     * seven-argument constructor.
     */
    public AlertDialog alertDialog;

    public BelritoAlertDialogBuilder() {
    }

    /** A dialog with title, message and icon; a null button text leaves that button blank until the caller sets it. */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positive, String negative, int icon, int layout) {
        // With null listeners, each button just dismisses the dialog unless the caller sets its
        // own click listener.
        alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(icon)
                .setPositiveButton(positive == null ? "" : positive, null)
                .setNegativeButton(negative == null ? "" : negative, null).create();
    }

    public void show() {
        alertDialog.show();
    }

    public Button getPositiveButton() {
        // AlertDialog creates its buttons on show, so this is null before show() is called.
        return alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    public Button getNegativeButton() {
        return alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    }
}
