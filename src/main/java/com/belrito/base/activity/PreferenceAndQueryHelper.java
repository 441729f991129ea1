package com.belrito.base.activity;

import android.content.SharedPreferences;

/** Clears a preference key; starts an order line item's query text. */
public final class PreferenceAndQueryHelper {
    /** Removes key, so that a changed string set stored under it afterwards is written anew. */
    public static void removeKey(SharedPreferences preferences, String key) {
        // apply writes to disk in the background, but reads of these preferences see the removal
        // at once.
        preferences.edit().remove(key).apply();
    }

    /** Query text: a separator, the field, its opening brace, then an order line item's selection on builder. */
    public static com.shopify.buy3.Storefront.OrderLineItemQuery startOrderLineItemQuery(StringBuilder text, char separator, String field, char open,
            StringBuilder builder) {
        // For example, ',' with "lineItems" and '{' appends ",lineItems{". The selection then goes
        // into builder.
        text.append(separator).append(field).append(open);
        return new com.shopify.buy3.Storefront.OrderLineItemQuery(builder);
    }
}
