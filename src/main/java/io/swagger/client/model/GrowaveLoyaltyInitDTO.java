package io.swagger.client.model;

/** Body of the Growave init: the customer's Storefront customer id. */
public class GrowaveLoyaltyInitDTO {
    public String customerId;

    /** customerId */
    public GrowaveLoyaltyInitDTO a(String customerId) {
        this.customerId = customerId;
        return this;
    }
}
