/*
 * RecyclerView scroll listener for the blog list that asks the fragment for the next page once the
 * list can no longer scroll down.
 */
package app.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public InfiniteScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) returning false means the bottom is reached; the fragment's flags
        // block a request while one is loading, after the last page, or when loading more is off.
        if (!fragment.isLoading && !fragment.isLastPage && fragment.canLoadMore && !recyclerView.canScrollVertically(1)) {
            fragment.loadMore();
        }
    }
}
