// Stands in for the Shopify Mobile Buy SDK's query Directive under its renamed name querytools.QueryField:
// its text (toString) follows "query" in a query with directives.
package querytools;

public final class QueryField {
    private final String text;

    public QueryField(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
