// Stands in for Shopify Checkout Sheet Kit's CheckoutCompletedEvent (the kit is not served): the order placed.
package com.shopify.checkoutsheetkit.lifecycleevents;

public class CheckoutCompletedEvent {
    private final OrderDetails orderDetails;

    public CheckoutCompletedEvent(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public static class OrderDetails {
        private final String id;

        public OrderDetails(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
