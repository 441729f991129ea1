/*
 * Appends fixed runs of characters and strings to a GraphQL query builder; the overloads differ
 * only in which positions take a char and which take a String.
 */
package querytext;

import com.shopify.graphql.support.Query;

/** The app's outlined query-text helpers: each appends its parts to builder in order. */
public final class QueryParts {
    /**
     * For example append(b, "id", ':', "x", ',') adds id:x, to b.
     */
    public static void append(StringBuilder builder, String first, char second, String third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** Appends value as a quoted string, then the two parts. */
    public static void appendQuoted(String value, StringBuilder builder, String first, String second) {
        // The library writes value in quotes, then the two parts follow unquoted.
        Query.appendQuotedString(builder, value);
        builder.append(first).append(second);
    }

    /**
     * For example '{', "title", '}' adds {title}.
     */
    public static void append(StringBuilder builder, char first, String second, char third) {
        builder.append(first).append(second).append(third);
    }

    public static void append(StringBuilder builder, char first, String second, char third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static void append(StringBuilder builder, String first, char second, char third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /**
     * Two chars first, then a string and a char, as in '}', ' ', "edges", '{'.
     */
    public static void append(StringBuilder builder, char first, char second, String third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
