// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema under its renamed name
// storefront.AddressFormHolder (the cart side: cart selections and cart mutations), over com.shopify.buy3.Storefront.
package storefront;

import cart.CartAction;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import graphql.JsonWriter;

import java.util.ArrayList;
import java.util.List;

public class AddressFormHolder extends Storefront {

    /** Writes the selection of a cart. */
    public interface CartQueryDefinition {
        void appendQuery(CartQuery query);
    }

    public interface CartDefinition {
        void appendQuery(CartQuery query);
    }

    /** Writes a cart mutation. */
    public interface ResponseCallback {
        void buildCartMutation(QueryBuilder queryBuilder);
    }

    /** A mutation operation, with the cart it changes and the lines it sends. */
    public static class QueryBuilder extends JsonWriter<QueryBuilder> {
        public final StringBuilder query;
        public ID cartId;
        public List<Object> lines = new ArrayList<>();
        public CartAction action;

        public QueryBuilder(StringBuilder query) {
            super(query);
            this.query = query;
        }

        public void startOperation(String name) {
            addField(name);
        }

        public void addVariable(ID cartId, List<?> lines, CartAction action) {
            this.cartId = cartId;
            this.lines = new ArrayList<>(lines);
            this.action = action;
        }

        @Override
        public String toString() {
            return query.toString();
        }
    }

    /** A query operation (the SDK's QueryRootQuery): "{" + what definition selects on the root + "}". */
    public static class GraphQuery extends QueryRootQuery {
        public GraphQuery(QueryRootQueryDefinition definition) {
            super(new StringBuilder("{"));
            definition.define(this);
            _queryBuilder.append('}');
        }
    }

    /** Writes "mutation{" + what definition writes + "}". */
    public static QueryBuilder mutation(ResponseCallback definition) {
        StringBuilder text = new StringBuilder("mutation{");
        QueryBuilder builder = new QueryBuilder(text);
        definition.buildCartMutation(builder);
        text.append('}');
        return builder;
    }

    /** The buyer of a cart as a GraphQL input object. */
    public static class BuyerIdentityFields {
        public String email;
        public String phone;
        public String countryCode;
        public String customerAccessToken;

        public void write(StringBuilder out) {
            out.append('{');
            String separator = "";
            for (String[] field : new String[][] {{"email", email}, {"phone", phone}, {"countryCode", countryCode},
                    {"customerAccessToken", customerAccessToken}}) {
                if (field[1] != null) {
                    out.append(separator).append(field[0]).append(':');
                    if (field[0].equals("countryCode")) {
                        out.append(field[1]);
                    } else {
                        JsonWriter.appendQuotedString(out, field[1]);
                    }
                    separator = ",";
                }
            }
            out.append('}');
        }
    }

    /** The answer of a cart mutation: its errors, warnings and the cart. */
    public static class CartErrorFields extends JsonWriter<CartErrorFields> {
        public CartErrorFields(StringBuilder builder) {
            super(builder);
        }

        @Override
        public void startField(String name) {
            super.startField(name);
        }

        public CartErrorFields addFields(CartQueryDefinition definition) {
            startField("cart");
            builder.append('{');
            definition.appendQuery(new CartQuery(builder));
            builder.append('}');
            return this;
        }
    }

    public static class CartQuery extends JsonWriter<CartQuery> {
        public CartQuery(StringBuilder builder) {
            super(builder);
            addField("id");
        }
    }

    public static class AppliedGiftCardQuery extends JsonWriter<AppliedGiftCardQuery> {
        public AppliedGiftCardQuery(StringBuilder builder) {
            super(builder);
            addField("id");
        }
    }

    public static class DeliveryAddressQuery extends JsonWriter<DeliveryAddressQuery> {
        public DeliveryAddressQuery(StringBuilder builder) {
            super(builder);
            addField("__typename");
        }
    }

    public static class MailingAddressQuery extends JsonWriter<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class CartLineQuery extends JsonWriter<CartLineQuery> {
        public CartLineQuery(StringBuilder builder) {
            super(builder);
            addField("id");
        }
    }

    public static class MerchandiseQuery extends JsonWriter<MerchandiseQuery> {
        public MerchandiseQuery(StringBuilder builder) {
            super(builder);
            addField("__typename");
        }
    }

    public static class ProductVariantQuery extends JsonWriter<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder builder) {
            super(builder);
            addField("id");
        }
    }

    public static class CartCostQuery extends JsonWriter<CartCostQuery> {
        public CartCostQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class DiscountAllocationQuery extends JsonWriter<DiscountAllocationQuery> {
        public DiscountAllocationQuery(StringBuilder builder) {
            super(builder);
            addField("__typename");
        }
    }

    /** A cart line's merchandise: the variant, as the cart side reads it. */
    public static class ProductVariant extends Storefront.ProductVariant {
        public ProductVariant(com.google.gson.JsonObject fields) {
            super(fields);
        }
    }
}
