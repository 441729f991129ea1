/*
 * Reads the customerRecover payload of a customer mutation and reports it through one onResult
 * call on a ResultCallback.
 */
package com.belrito.base.service;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

/** A customer mutation's answer: success, or the first user error's message. */
public final class MutationCallback implements GraphCall.Callback<Storefront.Mutation> {
    public final Storefront.MutationQuery query;
    public final ResultCallback callback;

    public MutationCallback(Storefront.MutationQuery query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onResponse(GraphResponse<Storefront.Mutation> response) {
        Storefront.CustomerPayload payload = response.data() == null ? null : response.data().getCustomerRecover();
        if (payload != null && payload.getCustomerUserErrors().isEmpty()) {
            // Passing null as the varargs argument makes results itself null, not an empty array.
            callback.onResult(true, null);
        } else {
            // A missing payload, whether from no data or no field, gives failure with null
            // results. Otherwise the error list is non-empty here, because an empty list took the
            // success branch, so get(0) is safe.
            callback.onResult(false, payload == null ? null
                    : new Object[] {payload.getCustomerUserErrors().get(0).getMessage()});
        }
    }

    @Override
    public void onFailure(GraphError error) {
        // A transport failure looks the same to the receiver as a missing payload.
        callback.onResult(false, null);
    }
}
