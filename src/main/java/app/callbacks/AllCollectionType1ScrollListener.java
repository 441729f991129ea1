package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import org.jetbrains.annotations.NotNull;

/**
 * A custom RecyclerView scroll listener to handle the scrolling event and update the UI accordingly.
 * If the RecyclerView is scrolled down, this listener checks if it has reached the end of the list.
 * If it has, it will trigger the loading of more items.
 */
public class AllCollectionType1ScrollListener extends RecyclerView.OnScrollListener {
        // The associated AllCollectionType1Fragment to update its UI
        public final AllCollectionType1Fragment fragment;

        // Constructor for the AllCollectionType1ScrollListener
        public AllCollectionType1ScrollListener(AllCollectionType1Fragment fragment) {
            this.fragment = fragment;
        }

        // Override the onScrolled() method to handle scrolling events
        @Override
        public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            // Check if the recyclerView is being scrolled downwards and the progress bar is not currently visible
            if (dy > 0 && fragment.progressLayout.getVisibility() == View.GONE) {
                // Update the visible item count, total item count, and first visible item position
                fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
                fragment.firstVisibleItemPosition =
                        ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findFirstVisibleItemPosition();

                // Check if the end of the list has been reached, and the adapter is not already loading data
                AllCollectionsType1Adapter browseAdapter =
                        (AllCollectionsType1Adapter) recyclerView.getAdapter();
                // Example: 5 visible children starting at position 15 with 20 items gives 5 + 15
                // >= 20, so the end is reached. The adapter's loading flag is a second guard
                // against a repeated request.
                if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount) && !browseAdapter.loading) {
                    // Show the progress bar and trigger the loading of more items
                    fragment.progressLayout.setVisibility(View.VISIBLE);
                    // The progress layout is made visible before loadMore, so scroll events that
                    // arrive while the page loads return early.
                    fragment.loadMore(browseAdapter);
                }
            }
        }
    }
