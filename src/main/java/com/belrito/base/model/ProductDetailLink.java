package com.belrito.base.model;

/** A link that the product page shows: a web page opened in the app. */
public class ProductDetailLink {
    /**
     * Public and settable; null until assigned.
     */
    public String url;

    public String getUrl() {
        return url;
    }
}
