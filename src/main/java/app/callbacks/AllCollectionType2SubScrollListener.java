package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The AllCollectionType2SubScrollListener is a custom implementation of the
 * RecyclerView.OnScrollListener interface. This listener is responsible for
 * handling the RecyclerView's scroll behavior and triggering any necessary
 * actions, such as loading more items or showing/hiding progress indicators,
 * based on the scroll position of the RecyclerView.
 */
public class AllCollectionType2SubScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The instance of AllCollectionType2SubFragment that uses this listener.
         */
        public final AllCollectionType2SubFragment fragment;

        /**
         * Constructor for the AllCollectionType2SubScrollListener class.
         *
         * @param fragment The instance of AllCollectionType2SubFragment that uses this listener.
         */
        public AllCollectionType2SubScrollListener(AllCollectionType2SubFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            // If the RecyclerView is scrolling downwards and the progress bar is
            // not currently visible, load more items
            if (dy > 0 && fragment.progressLayout.getVisibility() == View.GONE) {
                // Update the visible item count, total item count and first visible position
                fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                // These counts are written to fields on the fragment, so they keep the values from
                // the latest downward scroll.
                fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
                fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // Get the AllCollectionsType2SubAdapter instance from the RecyclerView
                AllCollectionsType2SubAdapter browseAdapter = (AllCollectionsType2SubAdapter) recyclerView.getAdapter();

                // If the user has scrolled to the bottom of the RecyclerView and
                // the AllCollectionsType2SubAdapter is not currently loading more items,
                // show the progress bar and load more items
                if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount) && !browseAdapter.loading) {
                    // Show the progress bar
                    fragment.progressLayout.setVisibility(View.VISIBLE);

                    // Load more items
                    fragment.loadMore(browseAdapter);
                }
            }
        }
    }
