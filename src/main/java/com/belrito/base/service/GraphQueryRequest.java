package com.belrito.base.service;

import android.app.Activity;

import app.actions2.CollectionLoadCallback;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

/** Answers the basket's featured-products query: the products found are stored and handed to the widget. */
public final class GraphQueryRequest implements GraphCall.Callback<Storefront.QueryRoot> {
    public final Storefront.QueryRootQuery query;
    public final CollectionLoadCallback callback;
    public final Activity activity;

    public GraphQueryRequest(Storefront.QueryRootQuery query, CollectionLoadCallback callback, Activity activity) {
        this.query = query;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
        List<Storefront.Product> products = new ArrayList<>();
        if (!response.hasErrors() && response.data() != null && response.data().getNode() instanceof Storefront.Product) {
            products.add((Storefront.Product) response.data().getNode());
        }
        callback.onFeaturedProductsLoaded(SyncService.saveProducts(products), null);
    }

    @Override
    public void onFailure(GraphError error) {
        callback.onFeaturedProductsLoaded(new ArrayList<>(), null);
    }
}
