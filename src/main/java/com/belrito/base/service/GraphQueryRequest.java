/*
 * Turns the answer to a node query into stored products and a title for a CollectionLoadCallback.
 * Every outcome makes one onFeaturedProductsLoaded call: errors, a missing node, a node that is
 * not a collection, or a transport failure. In each of those cases the list is empty and the title
 * is null.
 */
package com.belrito.base.service;

import android.app.Activity;

import app.actions2.CollectionLoadCallback;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

/** Answers the basket's featured query: the featured collection's products are stored and handed to the widget under its title. */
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
        String title = null;
        // A node query can return any type, so instanceof limits the read to a collection, which
        // is the only node here that carries a title and products.
        if (!response.hasErrors() && response.data() != null && response.data().getNode() instanceof Storefront.Collection) {
            Storefront.Collection collection = (Storefront.Collection) response.data().getNode();
            title = collection.getTitle();
            for (Storefront.ProductEdge edge : collection.getProducts().getEdges()) {
                products.add(edge.getNode());
            }
        }
        // Products are written to the local store first, so the widget gets the stored list items
        // rather than raw Storefront products. With an empty list, saveProducts commits an empty
        // transaction and returns an empty list.
        callback.onFeaturedProductsLoaded(SyncService.saveProducts(products), title);
    }

    @Override
    public void onFailure(GraphError error) {
        callback.onFeaturedProductsLoaded(new ArrayList<>(), null);
    }
}
