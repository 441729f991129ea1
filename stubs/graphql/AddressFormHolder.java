// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema under its renamed name
// graphql.AddressFormHolder (a customer mutation written by its definition), over com.shopify.buy3.Storefront.
package graphql;

import com.shopify.buy3.Storefront;

public class AddressFormHolder extends Storefront {

    /** Writes the fields of a mutation. */
    public interface ResponseCallback {
        void writeTo(QueryBuilder query);
    }

    /** A mutation operation: field starts a root field, buffer is its text. */
    public static class QueryBuilder extends JsonWriter<QueryBuilder> {
        public final StringBuilder buffer;

        QueryBuilder(StringBuilder buffer) {
            super(buffer);
            this.buffer = buffer;
        }

        public void field(String name) {
            startField(name);
        }

        @Override
        public String toString() {
            return buffer.toString();
        }
    }

    /** Writes "mutation{" + what definition writes + "}". */
    public static QueryBuilder mutation(ResponseCallback definition) {
        QueryBuilder query = new QueryBuilder(new StringBuilder("mutation{"));
        definition.writeTo(query);
        query.buffer.append('}');
        return query;
    }

    /** A mailing address as a GraphQL input object. */
    public static class AddressFormData extends Storefront.MailingAddressInput {
        public void write(StringBuilder out) {
            appendTo(out);
        }
    }

    /** The selection of a mailing address: open selects its id, field another field. */
    public static class FieldWriter extends JsonWriter<FieldWriter> {
        public FieldWriter(StringBuilder sink) {
            super(sink);
        }

        public void open() {
            startField("id");
        }

        public void field(String name) {
            startField(name);
        }
    }
}
