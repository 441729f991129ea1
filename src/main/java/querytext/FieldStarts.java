package querytext;

import com.shopify.buy3.Storefront;

/** The app's outlined query-text helpers that start fields (or a fragment) on a query. */
public final class FieldStarts {
    /** Starts four fields in order. */
    public static void startFour(Storefront.SelectionQuery<?> query, String first, String second, String third, String fourth) {
        // Fields are started in the order given, which is their order in the query.
        query.startField(first);
        query.startField(second);
        query.startField(third);
        query.startField(fourth);
    }

    /** A closing character, then two fields. */
    public static void closeThenStartTwo(StringBuilder builder, char close, Storefront.SelectionQuery<?> query, String first, String second) {
        // The close ends the previous selection before the next fields start.
        builder.append(close);
        query.startField(first);
        query.startField(second);
    }

    /** Two fields, then a closing character. */
    public static void startTwoThenClose(Storefront.SelectionQuery<?> query, String first, String second, StringBuilder builder, char close) {
        // Both fields are started before the close ends their selection.
        query.startField(first);
        query.startField(second);
        builder.append(close);
    }

    /** An inline fragment on type with its first field, then a closing character. */
    public static void fragmentThenField(Storefront.SelectionQuery<?> query, String type, StringBuilder builder, String field, char close) {
        query.startInlineFragment(type);
        // The field is appended unquoted, right after the fragment opens.
        builder.append(field).append(close);
    }
}
