/*
 * Shows the error alert for a failed preview configuration load. Each alert's retry button routes
 * back to the given ConfirmCallback through a task object. The web URL button runs LogoutRunnable
 * type 0, which reads this runnable's activity to open the store site and finish the screen.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.UserSession;
import dialogtasks.RetryTask;
import app.confirmation.ConfirmCallback;
import io.realm.Realm;
import app.tasks2.ActionRunnable;
import com.belrito.R;

/**
 * Status code 0 shows a generic retry alert; other codes show a no-connection alert, offering the store
 * website only when config and a web URL exist.
 */
public class PreviewErrorRunnable implements Runnable {
    public final ConfirmCallback callback;
    public final PreviewConfigActivity activity;
    public final int statusCode;

    public PreviewErrorRunnable(PreviewConfigActivity activity, int statusCode, ConfirmCallback callback) {
        this.activity = activity;
        this.statusCode = statusCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.statusCode == 0) {
            // Each branch wraps the same callback, but with different task classes and mode
            // numbers: 4 here and 2 in the other branches.
            new AlertDialogBuilder(this.activity.context).showMessage(this.activity.getString(R.string.ann_error_has_occured), this.activity.getString(R.string.application_alert_button_title_try_again), new ShowBasketOrAnswerYesRunnable(this.callback, 4), false);
        } else if (UserSession.getAppConfig(Realm.getDefaultInstance()) == null || TextUtils.isEmpty(UserSession.getStoreInfo(Realm.getDefaultInstance()).getWebUrl())) {
            new AlertDialogBuilder(this.activity.context).showMessage(this.activity.getString(R.string.no_connection_500_pop_up), this.activity.getString(R.string.application_alert_button_title_try_again), new ActionRunnable(this.callback, 2), false);
        } else {
            // This branch passes true and adds a second button, labelled for the shop website,
            // that runs LogoutRunnable type 0 with this runnable as its target.
            new AlertDialogBuilder(this.activity.context).showMessageWithAction(this.activity.getString(R.string.no_connection_500_pop_up), this.activity.getString(R.string.application_alert_button_title_try_again), new RetryTask(this.callback, 2), true, this.activity.getString(R.string.no_connection_shop_web), new LogoutRunnable(this, 0));
        }
    }
}
