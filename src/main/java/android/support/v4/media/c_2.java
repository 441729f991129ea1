package android.support.v4.media;

import androidx.constraintlayout.core.state.p_2;

import com.shopify.buy3.Storefront;

/** The app's outlined query-text helper: starts four fields in order, as p_2.c does. */
public final class c_2 {
    public static void c(Storefront.SelectionQuery<?> query, String first, String second, String third, String fourth) {
        p_2.c(query, first, second, third, fourth);
    }
}
