package com.belrito.base.activity;

import com.belrito.base.model.ProductInfo;
import com.belrito.base.util.CategoryListener;

/** A screen that loads the search results shown by its product list. */
public interface ResultCallback {
    /**
     * A null cursor asks for the first page. The callback receives the loaded page.
     */
    void onResult(int page, String cursor, ProductInfo sortKey, CategoryListener callback);
}
