// Stands in for Shopify Checkout Sheet Kit's entry point (the kit is not served): presents a
// CheckoutDialog on the cart's checkout URL; the last one presented is kept for the caller that ends it,
// and the handle returned dismisses it (the kit's lambda merged into app.actions2.VariantChangeListener).
package com.shopify.checkoutsheetkit;

import android.app.Activity;

public final class ShopifyCheckoutSheetKit {
    public static CheckoutDialog presented;

    public static CheckoutSheetKitDialog present(String checkoutUrl, Activity context, CheckoutEventProcessor processor) {
        presented = new CheckoutDialog(context, checkoutUrl, processor);
        presented.show();
        return new app.actions2.VariantChangeListener(presented);
    }

    /** Closes a presented sheet (the kit's lambda that does so). */
    public static void dismissSheet(CheckoutDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
