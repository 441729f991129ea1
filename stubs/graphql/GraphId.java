// Stands in for graphql.support's ID under its renamed name graphql.GraphId: an object's global id, its text in value.
package graphql;

import com.shopify.graphql.support.ID;

public class GraphId extends ID {
    public final String value;

    public GraphId(String value) {
        super(value);
        this.value = value;
    }
}
