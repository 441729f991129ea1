package querytext;

import com.shopify.buy3.Storefront;

/** The app's outlined query-text helper: closes a selection, then starts a field and opens its selection. */
public final class FieldSwitch {
    public static void closeThenOpen(StringBuilder builder, char close, Storefront.SelectionQuery<?> query, String field, char open) {
        // The close must come before the next field starts, and the open after it.
        builder.append(close);
        query.startField(field);
        builder.append(open);
    }
}
