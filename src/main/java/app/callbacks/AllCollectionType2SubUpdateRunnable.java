package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.belrito.base.util.UserSession;

import java.util.List;

import skeleton.LoadingSkeleton;

/**
 * This class is a runnable that updates the UI after a page of collections has loaded.
 * It hides the progress bar and, on the first page, the loading placeholder,
 * and on success passes the results to the adapter.
 */
public final class AllCollectionType2SubUpdateRunnable implements Runnable {

        public final AllCollectionType2SubFragment fragment;
        public final boolean hasData;
        public final List items;
        public final AllCollectionsType2SubAdapter adapter;

        public AllCollectionType2SubUpdateRunnable(AllCollectionType2SubFragment fragment, boolean hasData, List items, AllCollectionsType2SubAdapter adapter) {
            this.fragment = fragment;
            this.hasData = hasData;
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public final void run() {
            // Hide progress bar
            if (fragment.progressLayout != null) {
                // Hidden even on failure, so the next scroll to the end can request the page
                // again.
                fragment.progressLayout.setVisibility(View.GONE);
            }

            // Hide the loading placeholder on the first page
            if (fragment.page == 0 && fragment.loadingScreen != null) {
                ((LoadingSkeleton) fragment.loadingScreen).hide();
            }

            // Add results to the adapter
            if (hasData) {
                // The fragment's collections are read at run time rather than taken from items, so
                // the fragment must already hold them by the time this runs.
                UserSession.saveItems(CollectionCategories.fromCollections(items));
                adapter.setData(fragment.parentData, fragment.collections, fragment.page);
            }
        }
    }
