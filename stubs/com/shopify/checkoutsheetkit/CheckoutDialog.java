// Stands in for Shopify Checkout Sheet Kit's CheckoutDialog (the kit is not served). The payment
// service is not rebuilt: the sheet shows the cart's checkout URL and never completes a purchase by
// itself; only a caller's complete, fail or cancel ends it, and a failure closes it.
package com.shopify.checkoutsheetkit;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.shopify.checkoutsheetkit.lifecycleevents.CheckoutCompletedEvent;

public class CheckoutDialog extends Dialog implements CheckoutSheetKitDialog {
    public final String checkoutUrl;
    public final CheckoutEventProcessor processor;
    public final WebView webView;

    public CheckoutDialog(Context context, String checkoutUrl, CheckoutEventProcessor processor) {
        super(context);
        this.checkoutUrl = checkoutUrl;
        this.processor = processor;
        webView = new WebView(context);
        setContentView(webView);
        webView.loadUrl(checkoutUrl);
        setOnCancelListener(d -> processor.onCheckoutCanceled());
    }

    /** The buyer paid: the order with this id was placed. */
    public void complete(String orderId) {
        processor.onCheckoutCompleted(new CheckoutCompletedEvent(new CheckoutCompletedEvent.OrderDetails(orderId)));
    }

    /** The checkout failed: once the app has heard, the kit closes the sheet through the handle present returned. */
    public void fail(CheckoutException error) {
        processor.onCheckoutFailed(error);
        new app.actions2.VariantChangeListener(this).dismiss();
    }
}
