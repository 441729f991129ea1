// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema under its renamed name t9.o_2: the
// selection writers that app.player's query writers use, over w9.g_2.
package t9;

import com.shopify.graphql.support.ID;

import java.util.List;

import storefront.AddressFormHolder;
import w9.g_2;

public class o_2 {
    /** Writes the root selections of a query. */
    public interface ia_2 {
        void d(ha_2 query);
    }

    /** Writes the selections of a node. */
    public interface ka_2 {
        void a(ja_2 node);
    }

    /** Writes the answer of a cart mutation. */
    public interface x1_2 {
        void a(w1_2 payload);
    }

    /** Writes the fields of a product variant. */
    public interface z9_2 {
        void writeProductFields(y9_2 variant);
    }

    /** The query root. */
    public static class ha_2 extends g_2<ha_2> {
        public ha_2(StringBuilder a) {
            super(a);
        }

        /** The arguments of the field just started. */
        public class c_2 extends w9.b_2 {
            public c_2(StringBuilder a) {
                super(a, true);
            }
        }

        /** nodes(ids:[…]){__typename,id, what definition selects}. */
        public ha_2 e(List<? extends ID> ids, ka_2 definition) {
            b("nodes");
            a.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                a.append(i == 0 ? "" : ",");
                g_2.a(a, ids.get(i).toString());
            }
            a.append("]){");
            ja_2 node = new ja_2(a);
            node.b("__typename");
            node.b("id");
            definition.a(node);
            a.append('}');
            return this;
        }
    }

    /** A node. */
    public static class ja_2 extends g_2<ja_2> {
        public ja_2(StringBuilder a) {
            super(a);
        }
    }

    /** A product. */
    public static class n9_2 extends g_2<n9_2> {
        public n9_2(StringBuilder a) {
            super(a);
        }
    }

    /** A page. */
    public static class n8_2 extends g_2<n8_2> {
        public n8_2(StringBuilder a) {
            super(a);
        }
    }

    /** The answer of a cart mutation; d selects its cart. */
    public static class w1_2 extends g_2<w1_2> {
        public w1_2(StringBuilder a) {
            super(a);
        }

        public w1_2 d(AddressFormHolder.CartQueryDefinition definition) {
            b("cart");
            a.append('{');
            definition.appendQuery(new AddressFormHolder.CartQuery(a));
            a.append('}');
            return this;
        }
    }

    /** A product variant. */
    public static class y9_2 extends g_2<y9_2> {
        public y9_2(StringBuilder a) {
            super(a);
        }
    }

    /** A metafield. */
    public static class c7_2 extends g_2<c7_2> {
        public c7_2(StringBuilder a) {
            super(a);
        }
    }

    /** An image; d adds its default fields. */
    public static class q5_2 extends g_2<q5_2> {
        public q5_2(StringBuilder a) {
            super(a);
        }

        public q5_2 d() {
            b("altText");
            b("url");
            b("width");
            b("height");
            return this;
        }
    }

    /** A metafield identifier, {namespace:…,key:…}. */
    public static class l5_2 {
        public final String namespace;
        public final String key;

        public l5_2(String namespace, String key) {
            this.namespace = namespace;
            this.key = key;
        }

        public void a(StringBuilder builder) {
            builder.append("{namespace:");
            g_2.a(builder, namespace);
            builder.append(",key:");
            g_2.a(builder, key);
            builder.append('}');
        }
    }

    /** A customer's order connection as answered; s() its orders. */
    public static class z7_2 {
        public final java.util.List<com.shopify.buy3.Storefront.Order> orders = new java.util.ArrayList<>();

        public java.util.List<com.shopify.buy3.Storefront.Order> s() {
            return orders;
        }
    }
}
