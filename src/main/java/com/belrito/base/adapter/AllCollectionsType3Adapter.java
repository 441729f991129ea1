/*
 * Adds update as another name for setData, keeping the inherited header row and loading-flag
 * reset.
 */
package com.belrito.base.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

/** The rows of the third collections layout. */
public class AllCollectionsType3Adapter extends AllCollectionsType1Adapter {
    public AllCollectionsType3Adapter(Fragment fragment) {
        super(fragment);
    }

    public void update(Object parentData, List collections, int page) {
        setData(parentData, collections, page);
    }
}
