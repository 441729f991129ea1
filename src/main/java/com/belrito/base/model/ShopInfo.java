package com.belrito.base.model;

/** The store as its Storefront API describes it: the currency it sells in. */
public class ShopInfo {
    /**
     * Null until set.
     */
    public String currencyCode;
}
