package com.belrito.base.adapter;

import androidx.fragment.app.Fragment;

/** The rows of a collection's sub-list, under the collection's title. */
public class AllCollectionsType2SubAdapter extends AllCollectionsType1Adapter {
    /**
     * Rows, header and taps are those of AllCollectionsType1Adapter.
     */
    public AllCollectionsType2SubAdapter(Fragment fragment) {
        super(fragment);
    }
}
