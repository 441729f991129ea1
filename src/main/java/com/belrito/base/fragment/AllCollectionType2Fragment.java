package com.belrito.base.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AllCollectionType2ScrollListener;
import app.callbacks.AllCollectionType2UpdateRunnable;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.util.FilterCallback;

import java.util.List;

/** The store's collections with no heading. */
public class AllCollectionType2Fragment extends AllCollectionType1Fragment {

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
        return success -> new Handler(Looper.getMainLooper())
                .post(new AllCollectionType2UpdateRunnable(this, success, loaded, (AllCollectionsType2Adapter) adapter));
    }
}
