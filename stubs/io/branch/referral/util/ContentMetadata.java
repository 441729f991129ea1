// Stands in for the Branch SDK's ContentMetadata: product data attached to tracked content.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    public final HashMap<String, String> customMetadata = new HashMap<>();
    public BranchContentSchema contentSchema;
    public Double quantity;
    public String productName;
    public Double price;
    public CurrencyType currencyType;

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    public ContentMetadata setContentSchema(BranchContentSchema schema) {
        contentSchema = schema;
        return this;
    }

    public ContentMetadata setQuantity(Double quantity) {
        this.quantity = quantity;
        return this;
    }

    public ContentMetadata setProductName(String name) {
        productName = name;
        return this;
    }

    public ContentMetadata setPrice(Double price, CurrencyType currency) {
        this.price = price;
        currencyType = currency;
        return this;
    }
}
