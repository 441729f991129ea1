// Stands in for Shopify Checkout Sheet Kit's CheckoutEventProcessor (the kit is not served): what the
// checkout sheet tells the app.
package com.shopify.checkoutsheetkit;

import com.shopify.checkoutsheetkit.lifecycleevents.CheckoutCompletedEvent;

public interface CheckoutEventProcessor {
    void onCheckoutCompleted(CheckoutCompletedEvent event);

    void onCheckoutFailed(CheckoutException error);

    void onCheckoutCanceled();
}
