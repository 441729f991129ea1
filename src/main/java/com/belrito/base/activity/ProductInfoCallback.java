/*
 * Single-method callback that takes a page number, a cursor string, a ProductInfo and a
 * CategoryListener.
 */
package com.belrito.base.activity;

import com.belrito.base.model.ProductInfo;
import com.belrito.base.util.CategoryListener;

public interface ProductInfoCallback {
    void onResult(int page, String cursor, ProductInfo sortKey, CategoryListener callback);
}
