/*
 * On each scroll, asks the fragment for its next page once the last visible row reaches the
 * second-to-last position, unless a load is running, more pages are not flagged, or the list shows
 * another adapter.
 */
package categorylisteners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** Loads the list's next page when its last rows come into view and more pages follow. */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final Theme7CategoryFragment fragment;

    public PagingScrollListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Comparing through Boolean.TRUE treats a null hasMore as no more pages, and the identity
        // check skips lists whose adapter is not the fragment's.
        if (layout == null || adapter != fragment.adapter || fragment.loading || !Boolean.TRUE.equals(fragment.hasMore)) {
            return;
        }
        // For example, with 20 rows the load starts once position 18 is last visible; later scroll
        // events call loadPage again unless fragment.loading has become true.
        if (layout.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
            fragment.loadPage(fragment.getProgressBar(), false, fragment.sortKey, null);
        }
    }
}
