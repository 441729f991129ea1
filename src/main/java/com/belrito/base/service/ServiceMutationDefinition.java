package com.belrito.base.service;

import storefront.Schema;

/**
 * The selections of the mutation that app.startup.StartupStep.defineMutation hands on. Nothing
 * runs that mutation, so it writes no selection.
 */
public final class ServiceMutationDefinition implements Schema.MutationDefinition {
    @Override
    public void define(Schema.QueryBuilder queryBuilder) {
    }
}
