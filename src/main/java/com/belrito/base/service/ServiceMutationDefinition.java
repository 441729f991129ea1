package com.belrito.base.service;

import storefront.Schema;

/**
 * The selections of the mutation that app.startup.StartupStep.defineMutation hands on. Which
 * mutation it writes is not in the first commit and nothing runs it, so it writes no selection.
 */
public final class ServiceMutationDefinition implements Schema.MutationDefinition {
    @Override
    public void define(Schema.QueryBuilder queryBuilder) {
    }
}
