// Stands in for the Shopify Mobile Buy SDK's GraphCallResult under its renamed name storefront.QueryResult: the
// outcome of a Storefront call, a Success with its response or a Failure with its error.
package storefront;

import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;

public abstract class QueryResult {

    public static final class Success extends QueryResult {
        public final GraphResponse<? extends graphql.GraphResponse> response;

        public Success(GraphResponse<? extends graphql.GraphResponse> response) {
            this.response = response;
        }
    }

    public static final class Failure extends QueryResult {
        public final GraphError error;

        public Failure(GraphError error) {
            this.error = error;
        }

        @Override
        public String toString() {
            return error.getMessage();
        }
    }
}
