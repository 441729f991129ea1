// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema under its renamed name shopgraph.Schema
// (the shop and nodes side), over com.shopify.buy3.Storefront.
package shopgraph;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.List;

public class Schema extends Storefront {

    /** Writes root selections of a query. */
    public interface ResponseCallback {
        void buildQuery(QueryBuilder builder);
    }

    /** The query root: nodes(ids:…){fields}, the id it is asked for kept as its context. */
    public static class QueryBuilder extends Query<QueryBuilder> {
        public final StringBuilder buffer;
        public ID context;

        public QueryBuilder(StringBuilder buffer) {
            super(buffer);
            this.buffer = buffer;
        }

        @Override
        public void startField(String name) {
            super.startField(name);
        }

        public QueryBuilder addNodes(ID context, List<?> ids, String[] fields) {
            this.context = context;
            startField("nodes");
            buffer.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                buffer.append(i > 0 ? "," : "");
                Query.appendQuotedString(buffer, ids.get(i).toString());
            }
            buffer.append("]){").append(String.join(",", fields)).append('}');
            return this;
        }
    }

    /** Writes "mutation{" + what callback writes + "}". */
    public static MutationQuery mutation(ResponseCallback callback) {
        StringBuilder text = new StringBuilder("mutation{");
        callback.buildQuery(new QueryBuilder(text));
        return new MutationQuery(text.append('}'));
    }

    /** A query operation over the text it is given: customer(customerAccessToken:…){fields}. */
    public static class GraphQuery extends QueryRootQuery {
        public GraphQuery(StringBuilder text) {
            super(text);
        }

        public GraphQuery addCustomer(String customerAccessToken, CustomerQueryDefinition definition) {
            customer(customerAccessToken, definition);
            return this;
        }
    }

    /** Input of customerAccessTokenCreate. */
    public static class CustomerAccessTokenInput extends CustomerAccessTokenCreateInput {
        public CustomerAccessTokenInput(String email, String password) {
            super(email, password);
        }
    }

    /** A country the shop ships to, by its code. */
    public static final class ShippingCountry {
        public final String code;

        public ShippingCountry(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** The shop's fields as answered; shipsToCountries is read as a list of ShippingCountry. */
    public static class ShopResponse {
        private final JsonObject fields;

        public ShopResponse(JsonObject fields) {
            this.fields = fields;
        }

        public Object getField(String name) {
            JsonElement value = fields.get(name);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            if (name.equals("shipsToCountries")) {
                List<ShippingCountry> countries = new ArrayList<>();
                for (JsonElement code : value.getAsJsonArray()) {
                    countries.add(new ShippingCountry(code.getAsString()));
                }
                return countries;
            }
            return value;
        }
    }
}
