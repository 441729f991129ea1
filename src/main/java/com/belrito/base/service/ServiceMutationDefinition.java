package com.belrito.base.service;

import com.shopify.buy3.Storefront;

/**
 * The selections of the mutation that app.startup.StartupStep.define(MutationQuery) hands on. Nothing
 * runs that mutation, so it writes no selection.
 */
public final class ServiceMutationDefinition implements Storefront.MutationQueryDefinition {
    /**
     * Adds no fields, so a mutation built with it selects nothing.
     */
    @Override
    public void define(Storefront.MutationQuery queryBuilder) {
    }
}
