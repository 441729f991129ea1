package com.belrito.base.adapter;

import androidx.fragment.app.Fragment;

/** The cells of the collections grid. */
public class AllCollectionsType4Adapter extends AllCollectionsType1Adapter {
    /**
     * Cells and taps are those of AllCollectionsType1Adapter, one per collection.
     */
    public AllCollectionsType4Adapter(Fragment fragment) {
        super(fragment);
    }
}
