/*
 * Runs the base collection screen's paging with its own adapter, scroll listener and result
 * callback, and copies parent fields into a second set of names. The copies are taken once, after
 * super.onCreateView. The object fields refer to the same objects, but currentPage is an int that
 * load copies from page again before every request.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AllCollectionType3ResultCallback;
import app.callbacks.AllCollectionType3ScrollListener;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.util.FilterCallback;

import java.util.List;

/** The store's collections under the menu's name; each page is shown by UiActionTask kind 1. */
public class AllCollectionType3Fragment extends AllCollectionType1Fragment {
    /** The loading row, placeholder, page, heading and collections, under the names UiActionTask reads. */
    public RelativeLayout loadingLayout;
    public Object placeholderScreen;
    public int currentPage;
    public Object collectionKey;
    public List collectionItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires progressLy in the layout to be a RelativeLayout.
        loadingLayout = (RelativeLayout) progressLayout;
        placeholderScreen = loadingScreen;
        collectionKey = parentData;
        // Same list object as collections, so pages appended later by loadCollections show up here
        // too.
        collectionItems = collections;
        return root;
    }

    @Override
    void load(AllCollectionsType1Adapter adapter) {
        // loadMore has already increased page when this runs, so currentPage is the page being
        // requested; the first load copies 0.
        currentPage = page;
        super.load(adapter);
    }

    @Override
    AllCollectionsType1Adapter createAdapter() {
        return new AllCollectionsType3Adapter(this);
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType3ScrollListener(this);
    }

    @Override
    FilterCallback createCallback(List loaded, AllCollectionsType1Adapter adapter) {
        // The cast holds because createAdapter here always returns an AllCollectionsType3Adapter.
        return new AllCollectionType3ResultCallback(this, loaded, (AllCollectionsType3Adapter) adapter);
    }
}
