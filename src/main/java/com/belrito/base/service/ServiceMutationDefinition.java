package com.belrito.base.service;

import com.shopify.buy3.Storefront;

/**
 * The selections of the mutation that app.startup.StartupStep.define(MutationQuery) hands on. Which
 * mutation it writes is not in the first commit and nothing runs it, so it writes no selection.
 */
public final class ServiceMutationDefinition implements Storefront.MutationQueryDefinition {
    @Override
    public void define(Storefront.MutationQuery queryBuilder) {
    }
}
