package com.belrito.base.model;

/** The short description block of a product page. */
public class ProductSummary {
    /**
     * Null until filled.
     */
    public String text;
}
