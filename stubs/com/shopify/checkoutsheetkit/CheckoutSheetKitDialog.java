// Stands in for Shopify Checkout Sheet Kit's CheckoutSheetKitDialog (the kit is not served): a shown sheet.
package com.shopify.checkoutsheetkit;

public interface CheckoutSheetKitDialog {
    void dismiss();
}
