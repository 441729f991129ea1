/*
 * Adapts a Storefront query call to a RequestCallback. The client delivers either a response or a
 * transport failure, and each path ends in one onComplete call whose results array holds a single
 * element.
 */
package com.belrito.base.service;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

/** Hands a query's answer (the query root) to a request callback, or the error's message when it failed. */
public final class GraphQueryCallback implements GraphCall.Callback<Storefront.QueryRoot> {
    public final Storefront.QueryRootQuery query;
    public final RequestCallback callback;

    public GraphQueryCallback(Storefront.QueryRootQuery query, RequestCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
        if (!response.hasErrors() && response.data() != null) {
            callback.onComplete(true, new Object[] {response.data()});
        } else {
            // A response with errors hands on the formatted error message. A response without
            // errors but with no data hands on null as that element.
            callback.onComplete(false, new Object[] {response.hasErrors() ? response.formatErrorMessage() : null});
        }
    }

    @Override
    public void onFailure(GraphError error) {
        callback.onComplete(false, new Object[] {error.getMessage()});
    }
}
