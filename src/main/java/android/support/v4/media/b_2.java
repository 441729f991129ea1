package android.support.v4.media;

import com.shopify.buy3.Storefront;

/** The app's outlined query-text helper: two fields, then a closing character. */
public final class b_2 {
    public static void d(Storefront.SelectionQuery<?> query, String first, String second, StringBuilder builder, char close) {
        query.startField(first);
        query.startField(second);
        builder.append(close);
    }
}
