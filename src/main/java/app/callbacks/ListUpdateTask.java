/*
 * Runs on the main thread to apply a loaded page to a list fragment. It clears the loading flag
 * and notifies the loading handler. When items arrived, it also updates hasMore, hides the loading
 * view, clears and rewinds the list when reset is set, appends the items and records the next
 * page.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.util.LoadingListener;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;
import listeners.LoadingHandler;

import java.util.List;

public final class ListUpdateTask implements Runnable {
    public final BaseListFragment fragment;
    public final LoadingListener callback;
    public final List items;
    public final Boolean hasMore;
    public final View loadingView;
    public final boolean reset;
    public final String nextPage;

    public ListUpdateTask(BaseListFragment fragment, LoadingListener callback, List items, Boolean hasMore, View loadingView, boolean reset, String nextPage) {
        this.fragment = fragment;
        this.callback = callback;
        this.items = items;
        this.hasMore = hasMore;
        this.loadingView = loadingView;
        this.reset = reset;
        this.nextPage = nextPage;
    }

    @Override
    public final void run() {
        // The loading flag and the handler are reset even when items is null, so a failed load
        // still ends the loading state.
        fragment.loading = false;
        // A non-null callback must be a LoadingHandler, because it is cast before use.
        if (callback != null) {
            ((LoadingHandler) callback).onLoadingFinished(true);
        }
        if (items != null) {
            try {
                fragment.hasMore = hasMore;
                loadingView.setVisibility(View.GONE);
                if (reset) {
                    ((Theme7ItemListAdapter) fragment.adapter).clearItems();
                    fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme7ItemListAdapter) fragment.adapter).addItems(items);
                fragment.nextPage = nextPage;
                // Only an all-digit nextPage updates page, so "3" sets page to 3 while a
                // non-numeric cursor leaves page unchanged; exceptions here are swallowed by the
                // catch.
                if (TextUtils.isDigitsOnly(nextPage)) {
                    fragment.page = Integer.parseInt(fragment.nextPage);
                }
                fragment.adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }
}
