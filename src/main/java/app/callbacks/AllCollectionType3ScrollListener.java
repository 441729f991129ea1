/*
 * Watches downward scrolls and asks the fragment for another page once the last loaded item is on
 * screen. The fragment's progress layout is the shared gate: this listener only proceeds while it
 * is GONE and makes it VISIBLE when it starts a load.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import org.jetbrains.annotations.NotNull;

/** Scroll listener that loads the next page when the end of the list is reached */
public class AllCollectionType3ScrollListener extends RecyclerView.OnScrollListener {


    public final AllCollectionType3Fragment fragment;

    public AllCollectionType3ScrollListener(AllCollectionType3Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // Fetch the next page if its not already loading
        if (dy <= 0 || fragment.progressLayout.getVisibility() != View.GONE) {
            return;
        }

        // The three counts are kept on the fragment rather than in locals, so the fragment can
        // read them after this call.
        fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
        fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
        fragment.firstVisibleItemPosition =
                ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();

        AllCollectionsType3Adapter browseAdapter =
                (AllCollectionsType3Adapter) recyclerView.getAdapter();
        // Example: with 8 children visible starting at position 22 of 30 items, 8 + 22 >= 30
        // holds; if the adapter is not loading, a new page is requested.
        if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount) && !browseAdapter.loading) {
            // Show progress bar
            fragment.progressLayout.setVisibility(View.VISIBLE);
            // The progress layout is shown first so that further scroll events stop at the early
            // return until the progress layout is hidden again.
            fragment.loadMore(browseAdapter);
        }
    }
}
