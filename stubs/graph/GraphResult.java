// Stands in for the Shopify Mobile Buy SDK's GraphCallResult under the renamed name graph.GraphResult.
package graph;

/** The outcome of a Storefront call. */
public abstract class GraphResult {
    /** A call that answered, with its response data. */
    public static final class Success extends GraphResult {
        public final Object data;

        public Success(Object data) {
            this.data = data;
        }
    }
}
