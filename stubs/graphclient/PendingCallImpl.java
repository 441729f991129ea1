// Stands in for the Shopify Mobile Buy SDK's mutation call under its renamed name graphclient.PendingCallImpl,
// handing on to com.shopify.buy3.MutationGraphCall.
package graphclient;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.Storefront;

public final class PendingCallImpl implements graph.PendingCall {
    private final MutationGraphCall call;

    public PendingCallImpl(MutationGraphCall call) {
        this.call = call;
    }

    public void enqueue(GraphCall.Callback<Storefront.Mutation> callback) {
        call.enqueue(callback);
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
