/*
 * Holds one catalogue product in two layers: the list fields, and detail fields such as
 * description, type, links, tags, collections, variants, media and metafields that the product
 * page shows. Several getters return the same field under other names. Prices stay as text and are
 * parsed only when read: getPriceValue turns them into a number, and the formatted getters add the
 * currency code.
 */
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

    /**
     * getId, getProductId, getShopifyId and getContentId all return productId.
     */
    public String getId() {
        return productId;
    }

    public String getProductId() {
        return productId;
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

    public String getName() {
        return title;
    }
    // Product detail: the full product as its page shows it.
    public String descriptionHtml;
    public String productType;
    public String shareUrl;
    public String webUrl;
    /**
     * The detail collections start empty rather than null, so callers can loop over them before
     * any detail is filled in.
     */
    public java.util.List<String> tags = new java.util.ArrayList<>();
    public java.util.List<String> collections = new java.util.ArrayList<>();
    public java.util.List<ProductEntity> variants = new java.util.ArrayList<>();
    public java.util.List<Media> mediaList = new java.util.ArrayList<>();
    /** Metafield values by "namespace.key". */
    public java.util.Map<String, String> metafields = new java.util.HashMap<>();

    public String getHandle() {
        return handle;
    }

    /** The product's number in the store, the last part of its id. */
    public String getExternalId() {
        return com.belrito.base.util.CommonFunctions.parseIdString(productId);
    }

    /** The product this stored item is. */
    public CartItem getProduct() {
        return this;
    }

    public String getShopifyId() {
        return productId;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public String getProductType() {
        return productType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public java.util.List<String> getTags() {
        return tags;
    }

    public java.util.List<String> getTagNames() {
        return tags;
    }

    public java.util.List<String> getCollections() {
        return collections;
    }

    public java.util.List<ProductEntity> getVariants() {
        return variants;
    }

    public java.util.List<Media> getMediaList() {
        return mediaList;
    }

    public String getMetafield(String namespace, String key) {
        // Keys join namespace and key with a dot: namespace "custom" and key "size" read
        // "custom.size", and an absent entry gives null.
        return metafields.get(namespace + "." + key);
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getPriceValue() {
        // No price gives 0; text that is not a number throws NumberFormatException.
        return price == null ? 0 : Double.parseDouble(price);
    }

    public String getFormattedPrice() {
        return format(price);
    }

    public String getFormattedCompareAtPrice() {
        return format(compareAtPrice);
    }

    private String format(String amount) {
        // A null or empty amount gives null, not "0.00". Otherwise the amount gets a dot and two
        // decimals with the code after it: "19.9" and "EUR" give "19.90 EUR", and a null code
        // prints as "null".
        return amount == null || amount.isEmpty() ? null
                : String.format(java.util.Locale.US, "%.2f %s", Double.parseDouble(amount), currencyCode);
    }

    /** The first collection the product is in, or null. */
    public String getCollectionId() {
        // Only the first collection counts, in the order the list was filled.
        return collections.isEmpty() ? null : collections.get(0);
    }

    /** The id that analytics know the product by. */
    public String getContentId() {
        return productId;
    }
}
