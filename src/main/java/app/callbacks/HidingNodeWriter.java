/*
 * Serves two interfaces through one value field. As a HideCallback, the value is a View that hide
 * sets to GONE. As a Storefront query definition, the value is a node id that define writes into a
 * node query selecting QueryDefinitions.NODE_FIELDS. Callers must pass the matching type, because
 * each method casts the value.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.util.HideCallback;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;
import handlers.QueryDefinitions;

public final class HidingNodeWriter implements HideCallback, Storefront.QueryRootQueryDefinition {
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
    public void define(Storefront.QueryRootQuery query) {
        String nodeId = (String) this.value;
        // Builds node(id:"…"){fields}; the id goes through Query.appendQuotedString so quotes and escapes
        // stay valid inside the query.
        query.startField("node");
        query._queryBuilder.append("(id:");
        Query.appendQuotedString(query._queryBuilder, nodeId);
        query._queryBuilder.append(')');
        query._queryBuilder.append('{');
        query._queryBuilder.append(String.join(",", QueryDefinitions.NODE_FIELDS));
        query._queryBuilder.append('}');
    }
}
