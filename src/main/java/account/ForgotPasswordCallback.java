/*
 * Shows the outcome of the password-reset request on the forgot-password screen as one message,
 * picking the text and the follow-up task from the success flag.
 */
package account;

import com.belrito.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.service.ResultCallback;

import app.tasks.ViewActionTask;

/** Tells the customer that the reset e-mail was sent (and leaves), or why it was not. */
public final class ForgotPasswordCallback implements ResultCallback {
    public final CommonForgotPasswordActivity activity;

    public ForgotPasswordCallback(CommonForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        if (success) {
            activity.showResult(activity.getString(R.string.login_reset_sent), new ViewActionTask(activity, 2));
        } else {
            // On failure a non-null results array must hold a String at index 0, used as the
            // message; null results fall back to the generic error string, and no task is passed.
            activity.showResult(results != null ? (String) results[0] : activity.getString(R.string.ann_error_has_occured), null);
        }
    }
}
