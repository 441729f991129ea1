// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema under its renamed name storefront.Schema
// (the cart's buyer identity mutation and the blog article query), over storefront.AddressFormHolder.
package storefront;

import graphql.JsonWriter;

public class Schema extends AddressFormHolder {

    /** Writes the fields of a mutation. */
    public interface MutationDefinition {
        void define(QueryBuilder queryBuilder);
    }

    /** Writes the root selections of a query. */
    public interface QueryDefinition {
        void define(GraphQuery graphQuery);
    }

    /** A mutation operation. */
    public static class QueryBuilder extends AddressFormHolder.QueryBuilder {
        public QueryBuilder(StringBuilder query) {
            super(query);
        }
    }

    /** Writes "mutation{" + what definition writes + "}". */
    public static QueryBuilder mutation(MutationDefinition definition) {
        QueryBuilder builder = new QueryBuilder(new StringBuilder("mutation{"));
        definition.define(builder);
        builder.query.append('}');
        return builder;
    }

    /** The buyer of a cart as a GraphQL input object. */
    public static class BuyerIdentityInput extends BuyerIdentityFields {
        public void appendTo(StringBuilder out) {
            write(out);
        }
    }

    public static class GraphQuery extends JsonWriter<GraphQuery> {
        public GraphQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class BlogQuery extends JsonWriter<BlogQuery> {
        public BlogQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ArticleQuery extends JsonWriter<ArticleQuery> {
        public ArticleQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** An image; addDetailFields selects its url, size and alt text. */
    public static class ImageQuery extends JsonWriter<ImageQuery> {
        public ImageQuery(StringBuilder builder) {
            super(builder);
        }

        public void addDetailFields() {
            startField("url");
            startField("width");
            startField("height");
            startField("altText");
        }
    }
}
