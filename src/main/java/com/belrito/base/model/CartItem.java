package com.belrito.base.model;

import io.realm.RealmObject;

/** A product of the catalogue as the lists show it, stored once it has been loaded. */
public class CartItem extends RealmObject {
    public String productId;
    public String title;
    public String handle;
    public String vendor;
    public String price;
    public String compareAtPrice;
    public String currencyCode;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public boolean available;
    public boolean favorite;
    public Object product;

    public String getProductId() {
        return productId;
    }

    public Object getProduct() {
        return product;
    }

    public String getName() {
        return title;
    }

    public String getHandle() {
        return handle;
    }

    /** The product's number in the store, the last part of its id. */
    public String getExternalId() {
        return productId.substring(productId.lastIndexOf('/') + 1);
    }

    public String getTitle() {
        return title;
    }

    public String getVendor() {
        return vendor;
    }

    public String getPrice() {
        return price;
    }

    public String getCompareAtPrice() {
        return compareAtPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
