package queryparts;

import com.shopify.buy3.Storefront;

/** The app's outlined query-text helper: starts a field, opens its selection and writes its first field. */
public final class FieldText {
    public static void startAndOpen(Storefront.SelectionQuery<?> query, String field, StringBuilder builder, char open, String first) {
        query.startField(field);
        // Order matters: the field is started before open and first are appended.
        builder.append(open).append(first);
    }
}
