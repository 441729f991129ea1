package com.belrito.base.activity;

import java.util.ArrayList;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public static int classInitMarker = 0;
    public static int REQUEST_CODE = 700;
    public final ArrayList<Object> selectedFilters = new ArrayList<>();
    public boolean filtersChanged;
    public String storeId;
    public String sortOrder;
    public int pageSize;

    public void clearFilter(String filterKey) {
    }

    public void applySelectedFilter(Object selectedFilter) {
    }
}
