package com.belrito.base.model;

/** Whether any variant of the shown product carries a stock status text. */
public class VariantStockState {
    /**
     * False by default; true means some variant has a stock status text.
     */
    public boolean hasStockInfo;
}
