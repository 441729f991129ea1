// Stands in for com.shopify.graphql.support.Query under its renamed name w9.g_2: a selection writer over the
// query text a; b starts a field, a(builder, value) writes a quoted string.
package w9;

import com.shopify.graphql.support.Query;

public abstract class g_2<T extends g_2<T>> extends Query<T> {
    public final StringBuilder a;

    protected g_2(StringBuilder a) {
        super(a);
        this.a = a;
    }

    public void b(String field) {
        startField(field);
    }

    public static void a(StringBuilder builder, String value) {
        appendQuotedString(builder, value);
    }
}
