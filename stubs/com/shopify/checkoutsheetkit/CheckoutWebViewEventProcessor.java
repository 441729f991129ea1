// Stands in for Shopify Checkout Sheet Kit's CheckoutWebViewEventProcessor, which no registry serves.
package com.shopify.checkoutsheetkit;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class CheckoutWebViewEventProcessor {

    /** Runs block on the main thread (the kit's lambda that does so). */
    public static void runOnMainThread(Function0 block) {
        new Handler(Looper.getMainLooper()).post(block::invoke);
    }
}
