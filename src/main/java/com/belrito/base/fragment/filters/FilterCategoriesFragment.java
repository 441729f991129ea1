package com.belrito.base.fragment.filters;

import androidx.fragment.app.Fragment;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class FilterCategoriesFragment extends Fragment {
    public static int classInitMarker;

    public void refreshList() {
        loadItems(null);
    }

    public void loadItems(String query) {
    }
}
