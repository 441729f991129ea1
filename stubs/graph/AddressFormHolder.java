// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema under its renamed name
// graph.AddressFormHolder (the customer mutations), over com.shopify.buy3.Storefront.
package graph;

import com.shopify.buy3.Storefront;

public class AddressFormHolder extends Storefront {

    /** A mutation operation, written by its definition. */
    public static class QueryBuilder {
        public final Storefront.MutationQuery query;

        QueryBuilder(Storefront.MutationQuery query) {
            this.query = query;
        }
    }

    /** Writes "mutation{" + what definition writes + "}"; the directives go before it. */
    public static QueryBuilder mutation(String directives, Storefront.MutationQueryDefinition definition) {
        return new QueryBuilder(Storefront.mutation(definition));
    }
}
