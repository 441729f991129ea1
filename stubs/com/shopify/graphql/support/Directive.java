// Stands in for graphql.support's Directive, which the served com.shopify.graphql.support:support 0.2.1 does not have:
// a directive of a query, its text (toString) written after "query".
package com.shopify.graphql.support;

public class Directive {
    private final String text;

    public Directive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
