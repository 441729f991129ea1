package com.belrito.base.model;

import java.io.Serializable;

/** One way to sort a product list: its shown name, the Storefront sort key and whether it runs backwards. */
public class ProductInfo implements Serializable {
    public String name;
    /**
     * Held as Object, so any sort key type fits. reverse is boxed and may be null.
     */
    public Object sortKey;
    public Boolean reverse;

    public ProductInfo(String name, Object sortKey, Boolean reverse) {
        this.name = name;
        this.sortKey = sortKey;
        this.reverse = reverse;
    }
}
