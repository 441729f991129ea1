package com.belrito.base.activity;

import android.text.TextUtils;

import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.AnalyticsManager;

import callbacks.ServiceResultCallback;
import com.belrito.R;
import dialogs.DialogButtonAction;

import java.util.Objects;

/**
 * Deferred action chosen by type; target must match the cast used by that case.
 */
public final class RunnableAction implements Runnable {
    public final int type;
    public final Object target;

    public RunnableAction(Object activity, int helpPopText) {
        this.type = helpPopText;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                CommonBasketActivity this$0 = (CommonBasketActivity) target;


                Objects.requireNonNull(this$0);


                new AlertDialogBuilder(this$0).showMessage(this$0.getString(R.string.application_alert_message_gift_card_empty), this$0.getString(R.string.button_title_ok).toUpperCase(), new DialogButtonAction(this$0, 1), false);

            }
            break;

            case 1: {
                CommonSignUpActivity this$0 = (CommonSignUpActivity) target;
                // Only sign-ups that come from the basket are logged as a signup event.
                if (!TextUtils.isEmpty(this$0.source) && "basket".equals(this$0.source)) {
                    AnalyticsManager.getInstance().logEvent("signup");
                }
                // Loyalty sign-ups go through the loyalty API, and every other source continues on
                // the UI thread.
                if (!TextUtils.isEmpty(this$0.source) && this$0.source.equals("loyalty")) {
                    ApiClient2.signUpLoyalty(String.valueOf(this$0.email.getText()), String.valueOf(this$0.password.getText()), new ServiceResultCallback(this$0, 3));
                } else {
                    this$0.runOnUiThread(new ActivityActionRunnable(this$0, 1));
                }
                return;
            }
            default: {
                Runnable runnable = (Runnable) target;

                // A null target in the default case is ignored instead of run.
                if (runnable != null) {
                    runnable.run();
                }
            }
            break;
        }
    }


}
