/*
 * Reuses the base collection screen's paging and swaps in its own adapter, scroll listener and
 * page callback, then reveals an all-products button. Its page callback posts
 * AllCollectionType2UpdateRunnable to the main looper, so the update runs on the UI thread
 * whichever thread reports the result.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AllCollectionType2ScrollListener;
import app.callbacks.AllCollectionType2UpdateRunnable;
import app.callbacks.MultiActionClickListener;

import com.belrito.R;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.util.FilterCallback;

import java.util.List;

/** The store's collections with no heading. */
public class AllCollectionType2Fragment extends AllCollectionType1Fragment {

    /** The collections, with a button under them that lists all of the store's products. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout, shows the skeleton and requests the first page through
        // the overridden factories before the button is set up.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View allProducts = root.findViewById(R.id.allProductsBtn);
        allProducts.setVisibility(View.VISIBLE);
        // MultiActionClickListener receives this fragment and kind 0.
        allProducts.setOnClickListener(new MultiActionClickListener(this, 0));
        return root;
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    @Override
    AllCollectionsType1Adapter createAdapter() {
        return new AllCollectionsType2Adapter(this);
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType2ScrollListener(this);
    }

    @Override
    FilterCallback createCallback(List loaded, AllCollectionsType1Adapter adapter) {
        // The cast holds because createAdapter here always returns an AllCollectionsType2Adapter.
        return success -> new Handler(Looper.getMainLooper())
                .post(new AllCollectionType2UpdateRunnable(this, success, loaded, (AllCollectionsType2Adapter) adapter));
    }
}
