package com.belrito.base.service;

/** Builds the search-filter service's queries. */
public final class FilterQueryBuilder {

    /** The query of one page of a category's products: offset and limit in the given order. */
    public static String buildQuery(String category, String sortOrder, int offset, int limit) {
        return "category=" + category + "&sort=" + sortOrder + "&offset=" + offset + "&limit=" + limit;
    }
}
