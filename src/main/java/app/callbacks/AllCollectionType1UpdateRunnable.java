package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.util.UserSession;

import java.util.List;

import skeleton.LoadingSkeleton;

/**
 * A runnable class to process the update to UI in all-collection-type-1 screen:
 * hides the progress layout,
 * hides the loading placeholder on the first page,
 * and on success stores the items and updates the adapter.
 */
public final class AllCollectionType1UpdateRunnable implements Runnable {

        public final AllCollectionType1Fragment fragment;
        public final boolean hasData;
        public final List items;
        public final AllCollectionsType1Adapter adapter;

        public AllCollectionType1UpdateRunnable(AllCollectionType1Fragment fragment, boolean hasData, List items, AllCollectionsType1Adapter adapter) {
            this.fragment = fragment;
            this.hasData = hasData;
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public final void run() {
            // Hide progress bar
            if (fragment.progressLayout != null) {
                // Runs before the hasData check, so the progress layout is hidden even when the
                // page failed to load; the scroll listener only requests another page while this
                // layout is GONE.
                fragment.progressLayout.setVisibility(View.GONE);
            }

            // Hide the loading placeholder on the first page
            if (fragment.page == 0 && fragment.loadingScreen != null) {
                ((LoadingSkeleton) fragment.loadingScreen).hide();
            }

            // On failure nothing is stored and the adapter is left as it was, so the rows already
            // shown stay on screen.
            if (hasData) {
                // Store the loaded items and update adapter data
                UserSession.saveItems(CollectionCategories.fromCollections(items));
                adapter.setData(fragment.parentData, fragment.collections, fragment.page);
            }
        }
    }
