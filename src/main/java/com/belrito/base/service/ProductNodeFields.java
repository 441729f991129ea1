package com.belrito.base.service;

/** The fields of a product in a page of products: its id, title, handle, vendor and availability. */
public final class ProductNodeFields {
    public void a(t9.o_2.n9_2 product) {
        product.b("id");
        product.b("title");
        product.b("handle");
        product.b("vendor");
        product.b("availableForSale");
    }
}
