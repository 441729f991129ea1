/*
 * Receives the outcome of posting a review and, on the UI thread, dismisses the loading dialog. It
 * then shows either the sent message, whose OK finishes the form, or a general error message,
 * whose OK leaves the form open.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.AlertDialogBuilder;

/** Closes the loading dialog of a posted review; thanks and leaves the form, or shows the error. */
public class CreateReviewCallback implements ResultCallback {
    public final CommonCreateReviewListActivity activity;
    public final AlertDialog loading;

    public CreateReviewCallback(CommonCreateReviewListActivity activity, AlertDialog loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // The dialogs are touched only on the UI thread, since the result may arrive on another
        // thread.
        activity.runOnUiThread(() -> {
            loading.dismiss();
            // The OK label is upper-cased with the default locale.
            String ok = activity.getString(R.string.button_title_ok).toUpperCase();
            if (success) {
                new AlertDialogBuilder(activity).showMessage(activity.getString(R.string.write_review_alert_message_sent), ok,
                        activity::finish, false);
            } else {
                new AlertDialogBuilder(activity).showMessage(activity.getString(R.string.ann_error_has_occured), ok, null, false);
            }
        });
    }
}
