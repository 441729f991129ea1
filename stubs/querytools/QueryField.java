// Stands in for the Shopify Mobile Buy SDK's query Directive under its renamed name querytools.QueryField:
// its text (toString) follows "query" in a query with directives.
package querytools;

public final class QueryField {
}
