package com.belrito.base.service;

/** The fields of a product in a page of products: its id, title, handle, vendor and availability. */
public final class ProductNodeFields {
    /**
     * Adds exactly these five scalar fields to product, with nothing nested.
     */
    public void define(com.shopify.buy3.Storefront.ProductQuery product) {
        product.startField("id");
        product.startField("title");
        product.startField("handle");
        product.startField("vendor");
        product.startField("availableForSale");
    }
}
