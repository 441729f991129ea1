package com.belrito.base.model.klaviyo;

/** An ordered item as Firebase Analytics takes it. */
public class FirebaseItem {
    /**
     * Plain public fields: null and zero until the caller sets them.
     */
    public String id;
    public String name;
    public int quantity;
    public double price;
}
