// Stands in for the Shopify Mobile Buy SDK's QueryGraphCall under its renamed name graphcall.QueryCall,
// which com.shopify.buy3.QueryGraphCall implements.
package graphcall;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.Storefront;

public interface QueryCall extends shopgraph.GraphOperation {
    GraphCall<Storefront.QueryRoot> enqueue(GraphCall.Callback<Storefront.QueryRoot> callback);
}
