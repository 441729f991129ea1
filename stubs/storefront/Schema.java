// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema under its renamed name storefront.Schema
// (the cart's buyer identity mutation, the blog article query, and the customer, image and mutation
// definitions of app.startup.StartupStep), over storefront.AddressFormHolder.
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

    /** Writes the selection of a customer. */
    public interface CustomerQueryDefinition {
        void defineCustomer(CustomerQuery query);
    }

    /** Writes the selection of an image. */
    public interface ImageQueryDefinition {
        void defineImage(ImageQuery query);
    }

    /** Writes the selections of a mutation. */
    public interface MutationQueryDefinition {
        void defineMutation(MutationQuery query);
    }

    public static class CustomerQuery extends JsonWriter<CustomerQuery> {
        public CustomerQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class MutationQuery extends JsonWriter<MutationQuery> {
        public MutationQuery(StringBuilder builder) {
            super(builder);
        }

        /** The mutation's selections, as definition writes them. */
        public MutationQuery addDefinition(MutationDefinition definition) {
            definition.define(new QueryBuilder(builder));
            return this;
        }
    }

    public static class OrderQuery extends JsonWriter<OrderQuery> {
        public OrderQuery(StringBuilder builder) {
            super(builder);
            addField("id");
        }
    }

    public static class OrderLineItemQuery extends JsonWriter<OrderLineItemQuery> {
        public OrderLineItemQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ProductQuery extends JsonWriter<ProductQuery> {
        public ProductQuery(StringBuilder builder) {
            super(builder);
            addField("id");
        }
    }

    public static class ProductVariantQuery extends AddressFormHolder.ProductVariantQuery {
        public ProductVariantQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class DiscountApplicationQuery extends JsonWriter<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder builder) {
            super(builder);
            addField("__typename");
        }
    }

    public static class PricingValueQuery extends JsonWriter<PricingValueQuery> {
        public PricingValueQuery(StringBuilder builder) {
            super(builder);
            addField("__typename");
        }
    }

    /** An address; addAddressDefaults selects its id. */
    public static class MailingAddressQuery extends AddressFormHolder.MailingAddressQuery {
        public MailingAddressQuery(StringBuilder builder) {
            super(builder);
        }

        public void addAddressDefaults() {
            startField("id");
        }
    }

    /** An image transform: the largest width and height to scale to. */
    public static class ImageTransformInput {
        public Integer maxWidth;
        public Integer maxHeight;

        void appendTo(StringBuilder out) {
            out.append('{');
            String separator = "";
            for (Object[] field : new Object[][] {{"maxWidth", maxWidth}, {"maxHeight", maxHeight}}) {
                if (field[1] != null) {
                    out.append(separator).append(field[0]).append(':').append(field[1]);
                    separator = ",";
                }
            }
            out.append('}');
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

        /** The default fields of an image: those addDetailFields selects. */
        public void addImageDefaults() {
            addDetailFields();
        }

        /** The arguments of url: "(" opens before the first one, the caller closes with ")". */
        public class UrlArguments {
            public final StringBuilder queryBuilder;
            public boolean firstArgument = true;

            public UrlArguments(StringBuilder queryBuilder) {
                this.queryBuilder = queryBuilder;
            }

            public UrlArguments transform(ImageTransformInput value) {
                queryBuilder.append(firstArgument ? '(' : ',').append("transform:");
                firstArgument = false;
                value.appendTo(queryBuilder);
                return this;
            }
        }
    }
}
