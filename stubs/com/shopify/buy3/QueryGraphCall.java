// Stands in for the Shopify Mobile Buy SDK's QueryGraphCall (com.shopify.mobilebuysdk:buy3), which no registry serves.
package com.shopify.buy3;

import com.google.gson.JsonObject;

/** A call for a Storefront query, answered with a QueryRoot. */
public final class QueryGraphCall extends GraphCall<Storefront.QueryRoot> {
    QueryGraphCall(GraphClient client, String query) {
        super(client, query);
    }

    @Override
    Storefront.QueryRoot parse(JsonObject data) {
        return new Storefront.QueryRoot(data);
    }
}
