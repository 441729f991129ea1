// Stands in for com.shopify.graphql.support.Query's quoting under a renamed name.
package json;

import com.shopify.graphql.support.Query;

public final class JsonWriter {
    public static void writeQuoted(StringBuilder out, String value) {
        Query.appendQuotedString(out, value);
    }
}
