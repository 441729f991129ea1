package com.belrito.base.model;

/** A product variant and quantity put in the basket. */
public class BasketItem {
    public String productId;
    public String variantId;
    /**
     * Unlike the other models here, a plain object, not a Realm object.
     */
    public int quantity;

    public String getProductId() {
        return productId;
    }

    public String getVariantId() {
        return variantId;
    }

    public int getQuantity() {
        return quantity;
    }
}
