package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.util.UserSession;

import java.util.List;

import skeleton.LoadingSkeleton;

/**
 * This class updates the UI after a page of collections has loaded.
 * It hides the progress bar and, on the first page, the loading placeholder.
 * On success it also passes the results to the adapter.
 */
public final class AllCollectionType2UpdateRunnable implements Runnable {

        public final AllCollectionType2Fragment fragment;
        public final boolean hasData;
        public final List items;
        public final AllCollectionsType2Adapter adapter;

        public AllCollectionType2UpdateRunnable(AllCollectionType2Fragment fragment, boolean hasData, List items, AllCollectionsType2Adapter adapter) {
            this.fragment = fragment;
            this.hasData = hasData;
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public final void run() {
            // Hide the progress bar
            if (fragment.progressLayout != null) {
                // Runs whether the request succeeded or failed, so paging can resume; the scroll
                // listener only loads another page while this layout is GONE.
                fragment.progressLayout.setVisibility(View.GONE);
            }

            // Hide the loading placeholder on the first page
            if (fragment.page == 0 && fragment.loadingScreen != null) {
                ((LoadingSkeleton) fragment.loadingScreen).hide();
            }

            // Add the results to the adapter
            if (hasData) {
                // Unlike the Type1 and Type4 runnables, setData here takes no parentData, only the
                // collections and the page number.
                UserSession.saveItems(CollectionCategories.fromCollections(items));
                adapter.setData(fragment.collections, fragment.page);
            }
        }
    }
