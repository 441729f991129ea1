package com.belrito.base.activity;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.CategoryListener;
import com.shopify.checkoutsheetkit.CheckoutWebViewEventProcessor;

import kotlin.jvm.functions.Function0;
import app.chat.AuthenticateCallback;

/**
 * Deferred action chosen by type; target must match the cast used by that case.
 */
public final class ActivityRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActivityRunnable(Object productDetailActivity, int i) {
        this.type = i;
        this.target = productDetailActivity;
    }

    @Override
    public final void run() {

        switch (type) {
            case 0:
                ActivityCallback callback = (ActivityCallback) target;
                callback.activity.finish();
                return;
            case 1:
                ((CustomizeProductDetailActivity) target).onBackPressed();
                return;
            case 2: {
                AuthenticateCallback component = (AuthenticateCallback) target;
                MessageScreenActivity screen = component.screen;
                String actionList = screen.fastActionLayout;
                // Sends the current input text to the screen's conversation as its user.
                screen.sendMessage(screen.conversationId, screen.messageInput.getText()
                        .toString(), component.screen.userId);
                return;
            }
            case 3: {
                CategoryListener target = (CategoryListener) this.target;
                // Notifies the listener with every argument null and a final value of 0.
                target.onLoaded(null, null, null, null, null, 0);


                return;
            }
            default:
                CheckoutWebViewEventProcessor.a(((Function0) target));
        }
    }
}
