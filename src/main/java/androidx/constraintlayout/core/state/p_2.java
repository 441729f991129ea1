package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

/** The app's outlined query-text helper: starts four fields in order. */
public final class p_2 {
    public static void c(Storefront.SelectionQuery<?> query, String first, String second, String third, String fourth) {
        query.startField(first);
        query.startField(second);
        query.startField(third);
        query.startField(fourth);
    }
}
