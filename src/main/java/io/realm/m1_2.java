package io.realm;

import android.content.SharedPreferences;

/** The app's outlined preference helper. */
public final class m1_2 {
    /** Removes key, so that a changed string set stored under it afterwards is written anew. */
    public static void c(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }

    /** Query text: a separator, the field, its opening brace, then an order line item's selection on builder. */
    public static com.shopify.buy3.Storefront.OrderLineItemQuery b(StringBuilder text, char separator, String field, char open,
            StringBuilder builder) {
        text.append(separator).append(field).append(open);
        return new com.shopify.buy3.Storefront.OrderLineItemQuery(builder);
    }
}
