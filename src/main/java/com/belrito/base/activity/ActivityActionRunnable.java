/*
 * Runs one of several deferred UI actions, chosen by an integer code, against a target object
 * whose type depends on that code. Code 0 refreshes basket items and totals. Code 1 completes the
 * sign-up flow, code 2 answers a confirmation callback with "YES", and any other code hands a
 * pending action to the theme-7 main screen. Each code must be paired with a target of the
 * matching type: every branch casts without checking, so a mismatch throws ClassCastException when
 * run.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7MainActivity;

import confirm.ConfirmCallback;

import java.util.Objects;

public final class ActivityActionRunnable implements Runnable {
    /**
     * Selects the switch branch; any value other than 0, 1 or 2 falls to the default branch.
     */
    public final int action;
    /**
     * Untyped receiver whose runtime class must match the chosen action.
     */
    public final Object target;

    public ActivityActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                commonBasketActivity.updateItems();
                commonBasketActivity.updateTotals();
                break;
            }
            case 1: {
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                // The spinner is hidden first so that it is gone on both exit paths, including the
                // early return below.
                commonSignUpActivity.progressBar.setVisibility(View.GONE);

                Intent intent = new Intent();
                // The origin is forwarded only when one was set, so the result intent has no
                // "from" extra otherwise.
                if (commonSignUpActivity.from != null) {
                    intent.putExtra("from", commonSignUpActivity.from);
                }

                // Calling equals on the literal means a null origin simply takes the ordinary
                // result path.
                if ("serviceManager".equals(commonSignUpActivity.from)) {
                    // A sign-up started from the service manager returns no result. It opens the
                    // main-menu screen for the current menu type and copies the product, category,
                    // Shopify product and Shopify variant ids from the incoming intent. This
                    // activity is not finished on this path.
                    Class activityClass = CommonFunctions.getActivityClass(CommonFunctions.getMainMenuType(), true);
                    Intent mainIntent = new Intent(commonSignUpActivity, activityClass);
                    mainIntent.putExtra("productId", commonSignUpActivity.getIntent().getStringExtra("productId"));
                    mainIntent.putExtra("categoryId", commonSignUpActivity.getIntent().getStringExtra("categoryId"));
                    mainIntent.putExtra("shopifyProductId", commonSignUpActivity.getIntent().getStringExtra("shopifyProductId"));
                    mainIntent.putExtra("shopifyVariantId", commonSignUpActivity.getIntent().getStringExtra("shopifyVariantId"));
                    commonSignUpActivity.startActivity(mainIntent);
                    return;
                }

                // On the ordinary path, the entered email and password go back to the calling
                // activity with RESULT_OK, and this screen closes.
                intent.putExtra("email", String.valueOf(commonSignUpActivity.emailText.getText()));
                intent.putExtra("pass", String.valueOf(commonSignUpActivity.passwordText.getText()));
                commonSignUpActivity.setResult(Activity.RESULT_OK, intent);
                commonSignUpActivity.finish();
                break;
            }
            case 2: {
                ((ConfirmCallback) this.target).onAnswer("YES");
                break;
            }
            default: {
                Theme7MainActivity theme7MainActivity = (Theme7MainActivity) this.target;
                // Throws NullPointerException before delegating if the target is null.
                Objects.requireNonNull(theme7MainActivity);
                CommonFunctions.handlePendingAction(theme7MainActivity);
                break;
            }
        }
    }
}
