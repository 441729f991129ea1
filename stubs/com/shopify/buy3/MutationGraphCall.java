// Stands in for the Shopify Mobile Buy SDK's MutationGraphCall (com.shopify.mobilebuysdk:buy3), which no registry serves.
package com.shopify.buy3;

import com.google.gson.JsonObject;

/** A call for a Storefront mutation, answered with a Mutation. */
public final class MutationGraphCall extends GraphCall<Storefront.Mutation> {
    MutationGraphCall(GraphClient client, String query) {
        super(client, query);
    }

    @Override
    Storefront.Mutation parse(JsonObject data) {
        return new Storefront.Mutation(data);
    }
}
