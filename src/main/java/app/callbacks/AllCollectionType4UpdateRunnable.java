package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.util.UserSession;

import java.util.List;

import skeleton.LoadingSkeleton;

/**
 * This class is an implementation of the Runnable interface which is used for updating the UI
 * on the main thread. It is used in the AllCollectionType4ResultCallback class, which implements the onComplete method.
 */
public final class AllCollectionType4UpdateRunnable implements Runnable {


        public final AllCollectionType4Fragment fragment;
        public final boolean hasData;
        public final List items;
        public final AllCollectionsType4Adapter adapter;

        /**
         * Constructor for this class.
         * @param fragment - An instance of AllCollectionType4Fragment class that represents the fragment on which the UI should be updated.
         * @param hasData - A boolean that indicates whether the request succeeded.
         * @param items - A list of items that will be used to update the UI.
         * @param adapter - An instance of AllCollectionsType4Adapter class that represents the adapter used for updating the UI.
         */
        public AllCollectionType4UpdateRunnable(AllCollectionType4Fragment fragment, boolean hasData, List items, AllCollectionsType4Adapter adapter) {
            this.fragment = fragment;
            this.hasData = hasData;
            this.items = items;
            this.adapter = adapter;
        }

        /**
         * This method is used to update the UI on the main thread.
         */
        @Override
        public final void run() {
            // Hide progress bar
            if (fragment.progressLayout != null) {
                // Runs before the success check, so the progress bar is hidden even on failure and
                // paging can be retried.
                fragment.progressLayout.setVisibility(View.GONE);
            }

            // On the first page, hide the loading placeholder.
            if (fragment.page == 0 && fragment.loadingScreen != null) {
                ((LoadingSkeleton) fragment.loadingScreen).hide();
            }

            // If the request succeeded, update the UI with the new data.
            if (hasData) {
                // Items are saved to UserSession before the adapter is refreshed, and setData is
                // passed the fragment's page number.
                UserSession.saveItems(CollectionCategories.fromCollections(items));
                adapter.setData(fragment.parentData, fragment.collections, fragment.page);
            }
        }
    }
