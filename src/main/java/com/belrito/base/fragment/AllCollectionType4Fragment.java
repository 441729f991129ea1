/*
 * A two-column grid version of the store's collection list. It takes all of its screen behaviour
 * from AllCollectionType1Fragment and overrides only the parent's factory methods, to supply its
 * own adapter, grid layout, scroll listener and result callback.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AllCollectionType4ResultCallback;
import app.callbacks.AllCollectionType4ScrollListener;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.util.FilterCallback;

import java.util.List;

/** The store's collections in a grid of two columns. */
public class AllCollectionType4Fragment extends AllCollectionType1Fragment {

    @Override
    AllCollectionsType1Adapter createAdapter() {
        return new AllCollectionsType4Adapter(this);
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        // The grid has two columns and is built on the fragment's context.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType4ScrollListener(this);
    }

    @Override
    FilterCallback createCallback(List loaded, AllCollectionsType1Adapter adapter) {
        // The cast needs the adapter made by createAdapter above; any other adapter passed here
        // throws ClassCastException.
        return new AllCollectionType4ResultCallback(this, loaded, (AllCollectionsType4Adapter) adapter);
    }
}
