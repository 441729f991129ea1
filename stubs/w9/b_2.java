// Stands in for com.shopify.graphql.support.Arguments under its renamed name w9.b_2: a field's argument list
// over the query text a; c stays true until an argument is written.
package w9;

import com.shopify.graphql.support.Arguments;

public abstract class b_2 extends Arguments {
    public final StringBuilder a;
    public boolean c;

    protected b_2(StringBuilder a, boolean first) {
        super(a, first);
        this.a = a;
        this.c = first;
    }

    public void a(String name) {
        startArgument(name);
        c = false;
    }
}
