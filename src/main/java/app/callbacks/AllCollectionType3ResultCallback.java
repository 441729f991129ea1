/*
 * Moves the outcome of a filter request onto the main thread. It does this by posting a
 * UiActionTask that carries the fragment, the items, the adapter and the success flag.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.util.FilterCallback;

import java.util.List;

import app.actions2.UiActionTask;

/**
 * This class posts the UI update for the result of the request to the main thread.
 */
public final class AllCollectionType3ResultCallback implements FilterCallback {


        public final AllCollectionType3Fragment fragment;
        public final List items;
        public final AllCollectionsType3Adapter adapter;

        public AllCollectionType3ResultCallback(AllCollectionType3Fragment fragment, List items, AllCollectionsType3Adapter adapter) {
            this.fragment = fragment;
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public final void onResult(boolean success) {
            // A new main-looper Handler is created for each result. The final argument 1 is passed
            // to UiActionTask unchanged.
            new Handler(Looper.getMainLooper()).post(new UiActionTask(fragment, success, items, adapter, 1));
        }
    }
