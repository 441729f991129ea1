// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema under its renamed name schema.Schema
// (the query side), over com.shopify.buy3.Storefront.
package schema;

import com.shopify.buy3.Storefront;

import graphql.JsonWriter;

public class Schema extends Storefront {

    /** Writes root selections of a query. */
    public interface NodeWriter {
        void write(GraphQuery query);
    }

    /** The query root: begin starts a root field, out is the query text. */
    public static class GraphQuery extends JsonWriter<GraphQuery> {
        public final StringBuilder out;

        public GraphQuery(StringBuilder out) {
            super(out);
            this.out = out;
        }

        public void begin(String field) {
            addField(field);
        }
    }

    /** Writes a list of plain fields, comma-separated. */
    public static class Printer {
        private final StringBuilder out;

        public Printer(StringBuilder out) {
            this.out = out;
        }

        public void print(String[] fields) {
            out.append(String.join(",", fields));
        }
    }
}
