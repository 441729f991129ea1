/*
 * Runs the base collection screen's paging with its own adapter, scroll listener and page
 * callback, and reveals a view-all text view wired to ToolbarClickListener2 with kind 3.
 * collectionId comes from the fragment arguments and stays null when there are none.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AllCollectionType2SubScrollListener;

import com.belrito.R;
import com.belrito.base.activity.ToolbarClickListener2;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.util.FilterCallback;

import java.util.List;

/** A collection of the heading-less list ("collectionId"): its title over the collections, and all its products a tap away. */
public class AllCollectionType2SubFragment extends AllCollectionType1Fragment {
    public String collectionId;

    /**
     * getActivity returns null while the fragment is not attached.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView, which creates the adapter, scroll listener and callback
        // and starts the first load, so all of them see the id.
        collectionId = getArguments() == null ? null : getArguments().getString("collectionId");
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View viewAll = root.findViewById(R.id.viewAllTv);
        viewAll.setVisibility(View.VISIBLE);
        viewAll.setOnClickListener(new ToolbarClickListener2(this, 3));
        return root;
    }

    @Override
    AllCollectionsType1Adapter createAdapter() {
        return new AllCollectionsType2SubAdapter(this);
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType2SubScrollListener(this);
    }

    @Override
    FilterCallback createCallback(List loaded, AllCollectionsType1Adapter adapter) {
        // The page callback receives this fragment, the page's list, the adapter and kind 0.
        return new g3.DetailCategoryEventsCallback(this, loaded, adapter, 0);
    }
}
