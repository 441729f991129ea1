package io.swagger.client.model;

/** Body of the Smile.io init: the customer token. */
public class SmileInitDTO {
    public String customerToken;

    /**
     * Returns this, so the body can be built in one chained expression.
     */
    public SmileInitDTO customerToken(String customerToken) {
        this.customerToken = customerToken;
        return this;
    }
}
