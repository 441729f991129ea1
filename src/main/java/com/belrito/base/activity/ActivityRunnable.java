/*
 * Runs one of five deferred actions picked by the type code, and each branch casts target to the
 * class it needs. Types 0 and 1 close an activity or go back from it. Type 2 sends the chat
 * message currently typed on a message screen, and type 3 reports an empty load to a category
 * listener. Any other value hands a Kotlin Function0 to the checkout kit to run on the main
 * thread.
 */
package com.belrito.base.activity;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.CategoryListener;
import com.shopify.checkoutsheetkit.CheckoutWebViewEventProcessor;

import kotlin.jvm.functions.Function0;
import app.chat.AuthenticateCallback;

public final class ActivityRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActivityRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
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
                MessageScreenActivity screen = ((AuthenticateCallback) target).screen;
                screen.sendMessage(screen.conversationId, screen.messageInput.getText()
                        .toString(), screen.userId);
                return;
            }
            case 3: {
                CategoryListener listener = (CategoryListener) target;
                listener.onLoaded(null, null, null, null, null, 0);
                return;
            }
            default:
                CheckoutWebViewEventProcessor.runOnMainThread(((Function0) target));
        }
    }
}
