package com.belrito.base.util;

import java.util.List;

/** Receives a loaded page of products with its paging state and categories. */
public interface CategoryListener {
    void notifyChanged(List items, String cursor, Integer count, Boolean hasMore, List categories, int total);
}
