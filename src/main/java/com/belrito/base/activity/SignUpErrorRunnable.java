package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;
import com.belrito.base.util.AlertDialogBuilder;

/** Sign-up was refused: says why (the first of args, else that an error occurred), and the form stays. */
public final class SignUpErrorRunnable implements Runnable {
    public final CommonSignUpActivity activity;
    public final Object[] args;

    public SignUpErrorRunnable(CommonSignUpActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        // The progress bar is hidden first, so the form is usable again behind the dialog.
        activity.progressBar.setVisibility(View.GONE);
        // A null or empty args, or a null first entry, falls back to the generic error text.
        String message = args != null && args.length > 0 && args[0] != null ? args[0].toString()
                : activity.getString(R.string.ann_error_has_occured);
        new AlertDialogBuilder(activity).showMessage(message, activity.getString(R.string.button_title_ok), null, false);
    }
}
