package android.support.v4.media;

import com.shopify.buy3.Storefront;

/** The app's outlined query-text helper: a closing character, then two fields. */
public final class a_2 {
    public static void b(StringBuilder builder, char close, Storefront.SelectionQuery<?> query, String first, String second) {
        builder.append(close);
        query.startField(first);
        query.startField(second);
    }
}
