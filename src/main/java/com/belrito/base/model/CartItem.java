package com.belrito.base.model;

import io.realm.RealmObject;

/** A product the app has stored, by its id. */
public class CartItem extends RealmObject {
    public String productId;
    public Object product;

    public String getProductId() {
        return productId;
    }

    public Object getProduct() {
        return product;
    }
}
