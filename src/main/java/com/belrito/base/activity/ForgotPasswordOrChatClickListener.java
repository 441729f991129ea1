/*
 * Handles a click for one of three screens chosen by the type code. On a forgot-password form it
 * sends a reset mutation through the Shopify Storefront graph client. On a basket list it goes
 * back on the host screen. On a product detail screen it opens chat for a signed-in user, or login
 * otherwise. Type 0 expects a CommonForgotPasswordActivity target, 1 a CommonBasketAdapter, and
 * any other value a Theme7ProductDetailActivity.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import account.ConfirmCallback;
import account.ForgotPasswordCallback;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.MutationCallback;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.Storefront;

import java.util.Objects;

public final class ForgotPasswordOrChatClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ForgotPasswordOrChatClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Sends a password reset request for the entered e-mail
                CommonForgotPasswordActivity commonForgotPasswordActivity = (CommonForgotPasswordActivity) this.target;
                CommonFunctions.hideKeyboard(commonForgotPasswordActivity);
                String email = commonForgotPasswordActivity.emailInput.getText().toString();
                // Empty or badly formed addresses never reach the network; they get the invalid
                // e-mail dialog below.
                if (!TextUtils.isEmpty(email) && CommonFunctions.isValidEmail(email)) {
                    ForgotPasswordCallback forgotPasswordCallback = new ForgotPasswordCallback(commonForgotPasswordActivity);
                    // ConfirmCallback builds the mutation body for this e-mail. MutationCallback
                    // gets both the query and a ForgotPasswordCallback built on the screen.
                    // enqueue returns at once, and the reply arrives later through
                    // MutationCallback.
                    Storefront.MutationQuery queryBuilder = Storefront.mutation(CommonFunctions.getQueryArgs(), new ConfirmCallback(email));
                    MutationGraphCall pendingCall = BelritoApplication.instance.getGraphClient().mutateGraph(queryBuilder);
                    MutationCallback mutationCallback = new MutationCallback(queryBuilder, forgotPasswordCallback);
                    pendingCall.enqueue(mutationCallback);
                    return;
                }
                new AlertDialogBuilder(commonForgotPasswordActivity).showMessage(commonForgotPasswordActivity.getString(R.string.application_alert_message_invalid_email), commonForgotPasswordActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            case 1:
                ((BelritoBaseActivity) ((CommonBasketAdapter) this.target).context).onBackPressed();
                return;
            default:
                Theme7ProductDetailActivity theme7ProductDetailActivity = (Theme7ProductDetailActivity) this.target;
                Objects.requireNonNull(theme7ProductDetailActivity);
                // A guest is sent to login with the product id and type productDetail, the same
                // extras the chat screen receives.
                if (!BelritoApplication.instance.loggedIn) {
                    Intent intent = new Intent(theme7ProductDetailActivity, CommonLoginActivity.class);
                    intent.putExtra("productId", theme7ProductDetailActivity.product.getProductId());
                    intent.putExtra("type", "productDetail");
                    theme7ProductDetailActivity.startActivity(intent);
                    return;
                }
                // Signed-in users go straight to the chat screen for this product.
                Intent chatIntent = new Intent(theme7ProductDetailActivity, MessageScreenActivity.class);
                chatIntent.putExtra("productId", theme7ProductDetailActivity.product.getProductId());
                chatIntent.putExtra("type", "productDetail");
                theme7ProductDetailActivity.startActivity(chatIntent);
                return;
        }
    }
}
