// Stands in for com.shopify.graphql.support.Query's quoting under a renamed name.
package querysupport;

import com.shopify.graphql.support.Query;

public final class JsonWriter {
    public static void appendValue(StringBuilder query, String value) {
        Query.appendQuotedString(query, value);
    }
}
