package com.belrito.base.model;

import io.realm.RealmObject;

/** The logged-in customer: their e-mail and the token of their Storefront customer id. */
public class CustomerProfile extends RealmObject {
    public String email;
    public String token;

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    /** The customer's number in the store, from the token the store gave. */
    public String getShopifyCustomerId() {
        // A null token gives null without calling the parser.
        return token == null ? null : com.belrito.base.util.CommonFunctions.getShopifyCustomerId(token);
    }

    /**
     * Same value as getShopifyCustomerId. getCustomerToken likewise returns the raw token.
     */
    public String getCustomerId() {
        return getShopifyCustomerId();
    }

    public String getCustomerToken() {
        return getToken();
    }
}
