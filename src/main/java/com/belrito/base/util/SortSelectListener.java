package com.belrito.base.util;

import com.belrito.base.model.ProductInfo;

/** Told the sort choice the customer picked. */
public interface SortSelectListener {
    void onSortSelected(ProductInfo sortKey);
}
