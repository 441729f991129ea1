package io.swagger.client.model;

/** Body of the LoyaltyLion init: the customer's e-mail and customer token. */
public class LoyaltyLionInitRequestDTO {
    public String email;
    public String customerToken;

    /**
     * Each setter returns this, so both fields can be set in one chained expression.
     */
    public LoyaltyLionInitRequestDTO email(String email) {
        this.email = email;
        return this;
    }

    public LoyaltyLionInitRequestDTO customerToken(String customerToken) {
        this.customerToken = customerToken;
        return this;
    }
}
