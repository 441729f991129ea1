// Stands in for Shopify Checkout Sheet Kit's CheckoutException (the kit is not served): why a checkout failed.
package com.shopify.checkoutsheetkit;

public class CheckoutException extends Exception {
    private final String errorCode;

    public CheckoutException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
