package com.belrito.base.util;

import android.app.AlertDialog;

/** Holds an alert dialog that the app built in its own style. */
public class BelritoAlertDialogBuilder {
    public AlertDialog alertDialog;
}
