package io.swagger.client.model;

/** Body of the LoyaltyLion init: the customer's e-mail and customer token. */
public class LoyaltyLionInitRequestDTO {
    public String email;
    public String customerToken;

    /** email */
    public LoyaltyLionInitRequestDTO a(String email) {
        this.email = email;
        return this;
    }

    /** customerToken */
    public LoyaltyLionInitRequestDTO b(String customerToken) {
        this.customerToken = customerToken;
        return this;
    }
}
