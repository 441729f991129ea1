package com.belrito.base.util;

import com.belrito.base.model.ProductInfo;

/** The quick-sort bar's listener: told a tapped preset, and whether a choice is being shown. */
public interface QuickSortListener extends listeners.LoadingHandler {
    void onQuickSort(ProductInfo sortKey);

    /**
     * True while a choice is shown, false once it is cleared.
     */
    void setSelected(boolean selected);
}
