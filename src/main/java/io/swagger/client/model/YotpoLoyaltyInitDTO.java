package io.swagger.client.model;

/** Body of the Yotpo loyalty init: the customer's e-mail. */
public class YotpoLoyaltyInitDTO {
    public String email;

    /**
     * Returns this, so the body can be built in one chained expression.
     */
    public YotpoLoyaltyInitDTO email(String email) {
        this.email = email;
        return this;
    }
}
