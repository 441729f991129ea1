package com.belrito.base.util;

/** What the filter screen filters. */
public final class FilterHelper {
    public enum FilterType {
        PRODUCT
    }
}
