package com.belrito.base.model;

import io.realm.RealmObject;

/** The loyalty programme's sign-in for the logged-in customer, as the backend's loyalty init gave it. */
public class CustomerInfo extends RealmObject {
    public String authToken;
    public String authDate;
    /**
     * Boxed, so null means no timestamp was stored.
     */
    public Long authTimestamp;
}
