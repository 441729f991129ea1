package android.support.v4.media;

import android.content.res.Resources;
import android.widget.TextView;

/** The app's helper that shows a string resource on a text view. */
public final class g_2 {
    public static void c(Resources resources, int stringId, TextView view) {
        view.setText(resources.getString(stringId));
    }

    /** Query text: an inline fragment on type with its first field, then a closing character. */
    public static void d(com.shopify.buy3.Storefront.SelectionQuery<?> query, String type, StringBuilder builder, String field, char close) {
        query.startInlineFragment(type);
        builder.append(field).append(close);
    }
}
