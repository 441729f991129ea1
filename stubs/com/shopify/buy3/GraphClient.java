// Stands in for the Shopify Mobile Buy SDK's GraphClient (com.shopify.mobilebuysdk:buy3), which no registry serves.
package com.shopify.buy3;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends Storefront queries and mutations to a shop's GraphQL endpoint. */
public final class GraphClient {
    final String endpoint;
    final String accessToken;
    final ExecutorService dispatcher = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "GraphClient");
        t.setDaemon(true);
        return t;
    });

    GraphClient(String endpoint, String accessToken) {
        this.endpoint = endpoint;
        this.accessToken = accessToken;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public QueryGraphCall queryGraph(Storefront.QueryRootQuery query) {
        return new QueryGraphCall(this, query.toString());
    }

    public MutationGraphCall mutateGraph(Storefront.MutationQuery query) {
        return new MutationGraphCall(this, query.toString());
    }

    public static final class Builder {
        private String shopDomain;
        private String accessToken;

        /** A shop domain, or a whole base URL such as http://127.0.0.1:18082. */
        public Builder shopDomain(String shopDomain) {
            this.shopDomain = shopDomain;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public GraphClient build() {
            String base = shopDomain.contains("://") ? shopDomain : "https://" + shopDomain;
            return new GraphClient(base + "/api/2024-04/graphql", accessToken);
        }
    }
}
