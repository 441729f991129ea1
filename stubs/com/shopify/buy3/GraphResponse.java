// Stands in for the Shopify Mobile Buy SDK's GraphResponse (com.shopify.mobilebuysdk:buy3), which no registry serves.
package com.shopify.buy3;

import com.shopify.graphql.support.Error;

import java.util.List;

/** The data of an answer and the GraphQL errors it carries. */
public final class GraphResponse<T> {
    public final T data;
    private final List<Error> errors;

    GraphResponse(T data, List<Error> errors) {
        this.data = data;
        this.errors = errors;
    }

    public T data() {
        return data;
    }

    public List<Error> errors() {
        return errors;
    }

    public boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }

    public String formatErrorMessage() {
        StringBuilder message = new StringBuilder();
        for (Error error : errors) {
            message.append(message.length() > 0 ? "\n" : "").append(error.message());
        }
        return message.toString();
    }
}
