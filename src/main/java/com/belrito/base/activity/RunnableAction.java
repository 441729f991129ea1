/*
 * Runs one of three deferred actions picked by the type code. Type 0 tells a basket screen that
 * the gift card is empty, and type 1 continues a sign-up according to its source. Any other value
 * runs the wrapped Runnable when it is not null.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.AnalyticsManager;

import callbacks.ServiceResultCallback;
import com.belrito.R;
import dialogs.DialogButtonAction;

import java.util.Objects;

public final class RunnableAction implements Runnable {
    public final int type;
    public final Object target;

    public RunnableAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                CommonBasketActivity basket = (CommonBasketActivity) target;
                Objects.requireNonNull(basket);
                // Tapping OK in the message runs DialogButtonAction with type 1 on the basket.
                new AlertDialogBuilder(basket).showMessage(basket.getString(R.string.application_alert_message_gift_card_empty), basket.getString(R.string.button_title_ok).toUpperCase(), new DialogButtonAction(basket, 1), false);
            }
            break;

            case 1: {
                CommonSignUpActivity signUp = (CommonSignUpActivity) target;
                // The "signup" event is logged only for sign-ups started from the basket, and this
                // check is separate from the loyalty choice below.
                if (!TextUtils.isEmpty(signUp.source) && "basket".equals(signUp.source)) {
                    AnalyticsManager.getInstance().logEvent("signup");
                }
                if (!TextUtils.isEmpty(signUp.source) && signUp.source.equals("loyalty")) {
                    // A loyalty sign-up sends the typed email and password to ApiClient2, and
                    // ServiceResultCallback with type 3 receives the result. Other sources run
                    // ActivityActionRunnable with type 1 on the UI thread.
                    ApiClient2.signUpLoyalty(String.valueOf(signUp.email.getText()), String.valueOf(signUp.password.getText()), new ServiceResultCallback(signUp, 3));
                } else {
                    signUp.runOnUiThread(new ActivityActionRunnable(signUp, 1));
                }
                return;
            }
            default: {
                Runnable runnable = (Runnable) target;

                if (runnable != null) {
                    runnable.run();
                }
            }
            break;
        }
    }


}
