/*
 * Hides the progress indicator and then shows the right error dialog after the live configuration
 * failed to load. An error code of 0 gives a generic error with a single retry button. Otherwise,
 * when no shop configuration or web URL is stored, a connection error with only retry is shown.
 * When a web URL exists, a two-button dialog offers retry or the shop website.
 */
package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;
import com.belrito.R;

import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.UserSession;

import confirm.ConfirmCallback;

public final class LiveConfigErrorRunnable implements Runnable {

    public final LiveConfigActivity activity;
    public final int errorCode;
    public final ConfirmCallback callback;

    public LiveConfigErrorRunnable(
            LiveConfigActivity activity, 
            int errorCode, 
            ConfirmCallback callback
    ) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // INVISIBLE hides the indicator but keeps its layout space.
        this.activity.progressView.setVisibility(View.INVISIBLE);
        if (this.errorCode == 0) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
            builder.showAlert(
                    this.activity.getString(R.string.ann_error_has_occured),
                    this.activity.getString(R.string.application_alert_button_title_try_again),
                    new AnswerYesRunnable(this.callback, 1), 
                    false
            );
            return;
        }
        // The || short-circuit means getWebUrl is reached only when a configuration was found.
        if (UserSession.getShopConfig(io.realm.Realm.getDefaultInstance()) == null
                || TextUtils.isEmpty(UserSession.getShopConfig(io.realm.Realm.getDefaultInstance()).getWebUrl())) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
            builder.showAlert(
                    this.activity.getString(R.string.no_connection_500_pop_up),
                    this.activity.getString(R.string.application_alert_button_title_try_again),
                    new ViewUpdateRunnable(this.callback, 0), 
                    false
            );
            return;
        }
                
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
        // The web-shop button uses DispatchRunnable action 0, which opens the stored web URL and
        // finishes this activity; that is why this dialog appears only after the URL check above
        // passes.
        builder.showTwoButtonAlert(
                this.activity.getString(R.string.no_connection_500_pop_up),
                this.activity.getString(R.string.application_alert_button_title_try_again),
                new ActivityActionRunnable(this.callback, 2), 
                true,
                this.activity.getString(R.string.no_connection_shop_web),
                new DispatchRunnable(this.activity, 0)
        );
    }
}
