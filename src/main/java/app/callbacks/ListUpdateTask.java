package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.util.LoadingListener;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;
import listeners.LoadingHandler;

import java.util.List;

/**
 * Applies one loaded page to the list fragment on the main thread.
 */
public final class ListUpdateTask implements Runnable {
    public final BaseListFragment fragment;
    public final LoadingListener callback;
    public final List items;
    public final Boolean page;
    public final View loadingView;
    public final boolean reset;
    public final String query;

    public ListUpdateTask(BaseListFragment fragment, LoadingListener callback, List items, Boolean page, View loadingView, boolean reset, String query) {
        this.fragment = fragment;
        this.callback = callback;
        this.items = items;
        this.page = page;
        this.loadingView = loadingView;
        this.reset = reset;
        this.query = query;
    }

    @Override
    public final void run() {
        BaseListFragment fragment = this.fragment;
        LoadingListener callback = this.callback;
        List items = this.items;
        Boolean page = this.page;
        View loadingView = this.loadingView;
        boolean reset = this.reset;
        String query = this.query;
        fragment.loading = false;
        // The loading listener is told loading finished even when no items arrived.
        if (callback != null) {
            ((LoadingHandler) callback).onLoadingFinished(true);
        }
        if (items != null) {
            try {
                fragment.hasMore = page;
                loadingView.setVisibility(8);
                // Reset clears old items and scrolls to the top before the new page is appended.
                if (reset) {
                    ((Theme7ItemListAdapter) fragment.adapter).clearItems();
                    fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme7ItemListAdapter) fragment.adapter).addItems(items);
                fragment.nextPage = query;
                // The page number is updated only when the marker is all digits; for "3" page
                // becomes 3, and other cursors are kept only as nextPage.
                if (TextUtils.isDigitsOnly(query)) {
                    fragment.page = Integer.parseInt(fragment.nextPage);
                }
                fragment.adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }
}
