package app.callbacks;

import android.view.View;

import com.belrito.base.util.HideCallback;
import com.shopify.graphql.support.Query;
import queries.QueryFields;
import schema.Schema;

/**
 * Value is a View when used as a hide callback and a node id string when used to write a query.
 */
public final class HidingNodeWriter implements HideCallback, Schema.NodeWriter {
    public final Object value;

    public HidingNodeWriter(Object value) {
        this.value = value;
    }

    @Override
    public void hide() {
        View view = (View) this.value;
        view.setVisibility(View.GONE);
    }

    @Override
    public void write(Schema.GraphQuery query) {
        String nodeId = (String) this.value;
        // Builds node(id:"…"){fields}; the id goes through the JSON writer so quotes and escapes
        // stay valid inside the query.
        query.begin("node");
        query.out.append("(id:");
        Query.appendQuotedString(query.out, nodeId);
        query.out.append(')');
        query.out.append('{');
        new Schema.Printer(query.out).print(QueryFields.NODE_FIELDS);
        query.out.append('}');
    }
}
