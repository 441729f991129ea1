/*
 * Starts loading the next page when a downward scroll brings the end of the list into view. Each
 * qualifying scroll writes the layout counts into the fragment's public fields. The progress
 * layout's visibility and the adapter's loading flag act as guards, so no second request starts
 * while the progress layout stays visible.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import org.jetbrains.annotations.NotNull;

/**
 * This class is used as Custom RecyclerView ScrollListener for handling pagination in
 * all collections screen
 */
public class AllCollectionType2ScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType2Fragment fragment;

    public AllCollectionType2ScrollListener(AllCollectionType2Fragment fragment) {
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
        // The cast needs a LinearLayoutManager; any other layout manager throws ClassCastException
        // here.
        fragment.firstVisibleItemPosition =
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        AllCollectionsType2Adapter browseAdapter = (AllCollectionsType2Adapter) recyclerView.getAdapter();
        // Example: 10 children visible from position 40 of 50 items gives 10 + 40 >= 50, so a page
        // loads; from position 39 the sum is 49 and nothing happens.
        if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount) && !browseAdapter.loading) {
            // Show progress bar
            fragment.progressLayout.setVisibility(View.VISIBLE);
            // The progress layout is made visible before loadMore, so the guard at the top already
            // rejects later scroll events.
            fragment.loadMore(browseAdapter);
        }
    }
}
