package com.belrito.base.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

/** The rows of a collections list with no heading. */
public class AllCollectionsType2Adapter extends AllCollectionsType1Adapter {
    public AllCollectionsType2Adapter(Fragment fragment) {
        super(fragment);
    }

    public void setData(List collections, int page) {
        setData(null, collections, page);
    }
}
