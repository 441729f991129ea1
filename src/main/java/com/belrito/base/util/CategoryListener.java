package com.belrito.base.util;

import java.util.List;

/** Told a loaded page of products: the cursor after it, its page number, whether more follow, the filters. */
public interface CategoryListener {
    /**
     * page and hasMore are boxed, so an implementation has to allow null for either.
     */
    void onLoaded(List items, String cursor, Integer page, Boolean hasMore, List filters, int total);
}
