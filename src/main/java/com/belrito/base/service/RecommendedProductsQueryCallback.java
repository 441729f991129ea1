/*
 * Handles a Storefront product recommendations query. The products it returns are stored locally
 * and appended to the RecommendedProductsCallback's own products list, and the callback is then
 * told success or failure through onResult.
 */
package com.belrito.base.service;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import queries.RecommendedProductsCallback;

/** Keeps the recommended products the Storefront answered and shows them. */
public final class RecommendedProductsQueryCallback implements GraphCall.Callback<Storefront.QueryRoot> {
    public final Storefront.QueryRootQuery query;
    public final RecommendedProductsCallback callback;

    public RecommendedProductsQueryCallback(Storefront.QueryRootQuery query, RecommendedProductsCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
        // No data, or no recommendations field, reports failure without touching the callback's
        // product list.
        if (response.data() == null || response.data().getProductRecommendations() == null) {
            callback.onResult(false);
            return;
        }
        // Items are appended before onResult(true), so the receiver reads them from
        // callback.products. Earlier contents of that list are kept, not replaced.
        callback.products.addAll(SyncService.saveProducts(response.data().getProductRecommendations()));
        callback.onResult(true);
    }

    @Override
    public void onFailure(GraphError error) {
        callback.onResult(false);
    }
}
