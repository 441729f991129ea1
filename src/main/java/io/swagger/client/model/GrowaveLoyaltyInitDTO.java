package io.swagger.client.model;

/** Body of the Growave init: the customer's Storefront customer id. */
public class GrowaveLoyaltyInitDTO {
    public String customerId;

    /**
     * Returns this, so it can be chained after the constructor.
     */
    public GrowaveLoyaltyInitDTO customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }
}
