// Stands in for the Shopify Mobile Buy SDK's GraphError (com.shopify.mobilebuysdk:buy3), which no registry serves.
package com.shopify.buy3;

/** A call that got no usable answer: network, HTTP or parse failure. */
public class GraphError extends Exception {
    public GraphError(String message, Throwable cause) {
        super(message, cause);
    }
}
