// Stands in for com.shopify.graphql.support.Query's quoting under a renamed name.
package jsonutil;

import com.shopify.graphql.support.Query;

public final class JsonWriter {
    public static void write(StringBuilder out, String value) {
        Query.appendQuotedString(out, value);
    }

    public static void appendString(StringBuilder out, String value) {
        Query.appendQuotedString(out, value);
    }
}
