package app.callbacks;

import com.belrito.R;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;

/**
 * This class is a Runnable that is executed when the result of an account deletion request is received.
 * Depending on the success of the request, it will either show a success message
 * or an error message. The result is displayed using an alert dialog.
 */
public final class AccountDeletionResultRunnable implements Runnable {

        public final CommonProfileFragment fragment;
        public final boolean success;

        public AccountDeletionResultRunnable(CommonProfileFragment fragment, boolean success) {
            this.fragment = fragment;
            this.success = success;
        }

        @Override
        public final void run() {
            // Local user data is cleared before the success dialog is shown. EventPostRunnable is
            // handed to the dialog, which posts a LogoutEvent.
            if (success) {
                CommonFunctions.clearUserData();
                new AlertDialogBuilder(fragment.getBaseActivity())
                        .showSuccess(
                                fragment.getString(
                                        R.string.account_deletion_alert_message_success),
                                null,
                                EventPostRunnable.INSTANCE);
            } else {
                // On failure user data is kept and a warning alert is shown instead.
                new AlertDialogBuilder(fragment.getBaseActivity())
                        .showAlert(
                                fragment.getString(R.string.alert_title_warning),
                                fragment.getString(R.string.ann_error_has_occured),
                                null,
                                null,
                                false);
            }
        }
    }
