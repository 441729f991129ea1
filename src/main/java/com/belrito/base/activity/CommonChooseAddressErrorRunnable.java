/*
 * Restores the address screen after a failed request: it enables the continue button again, hides
 * the progress view and shows an error dialog.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;
import com.belrito.base.util.AlertDialogBuilder;

public final class CommonChooseAddressErrorRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final Object[] args;

    public CommonChooseAddressErrorRunnable(CommonChooseAdressActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public final void run() {
        activity.continueButton.setEnabled(true);
        activity.progressLayout.setVisibility(View.GONE);
        // args[0] is the message when present and non-null; null or empty args fall back to the
        // generic error string.
        new AlertDialogBuilder(activity).showMessage(args != null && args.length > 0 && args[0] != null ? (String) args[0] : activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
