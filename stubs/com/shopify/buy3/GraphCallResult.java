// Stands in for the Shopify Mobile Buy SDK's GraphCallResult (com.shopify.mobilebuysdk:buy3), which no registry serves:
// the outcome of a Storefront call, a Success with its response or a Failure with its error.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;

public abstract class GraphCallResult {

    public static final class Success extends GraphCallResult {
        public final GraphResponse<? extends AbstractResponse<?>> response;

        public Success(GraphResponse<? extends AbstractResponse<?>> response) {
            this.response = response;
        }
    }

    public static final class Failure extends GraphCallResult {
        public final GraphError error;

        public Failure(GraphError error) {
            this.error = error;
        }

        @Override
        public String toString() {
            return error.getMessage();
        }
    }
}
