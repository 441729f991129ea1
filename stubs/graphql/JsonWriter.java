// Stands in for com.shopify.graphql.support.Query under its renamed name: a selection writer over a StringBuilder.
package graphql;

import com.shopify.graphql.support.Query;

public abstract class JsonWriter<T extends JsonWriter<T>> extends Query<T> {
    public final StringBuilder builder;
    public final StringBuilder queryBuilder;

    protected JsonWriter(StringBuilder builder) {
        super(builder);
        this.builder = builder;
        this.queryBuilder = builder;
    }

    @Override
    public void startField(String name) {
        super.startField(name);
    }

    @Override
    public void startInlineFragment(String type) {
        super.startInlineFragment(type);
    }

    public T addField(String name) {
        startField(name);
        return (T) this;
    }

    public T beginFragment(String type) {
        startInlineFragment(type);
        return (T) this;
    }
}
