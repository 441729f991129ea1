/*
 * Requests the next page of collections when a downward scroll reaches the end of the loaded
 * items. The progress layout's visibility and the adapter's loading flag decide whether a request
 * may start. The layout counts are written into the fragment's fields on every downward scroll
 * that passes the first check.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import org.jetbrains.annotations.NotNull;

/**
 * Only dy > 0 counts as scrolling down; dy of 0 or less returns at once.
 */
public class AllCollectionType4ScrollListener extends RecyclerView.OnScrollListener {


    public final AllCollectionType4Fragment fragment;

    public AllCollectionType4ScrollListener(AllCollectionType4Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // Fetch the next page if its not already loading
        if (dy <= 0 || fragment.progressLayout.getVisibility() != View.GONE) {
            return;
        }

        fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
        fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
        fragment.firstVisibleItemPosition =
                ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();

        AllCollectionsType4Adapter browseAdapter =
                (AllCollectionsType4Adapter) recyclerView.getAdapter();
        // Example: 5 children visible from position 15 of 20 items gives 20 >= 20, so the end is
        // reached.
        if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount) && !browseAdapter.loading) {
            // Show progress bar
            fragment.progressLayout.setVisibility(View.VISIBLE);
            // The progress layout turns visible before the call, which blocks repeat triggers from
            // later scroll events.
            fragment.loadMore(browseAdapter);
        }
    }
}
