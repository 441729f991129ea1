/*
 * CategoryListener that passes a loaded page to the main thread by posting a ListUpdateTask
 * through a Handler on the main Looper. Of the values it receives, only items, hasMore and limit
 * are passed on, and limit travels as the next-page value; page, categories and total are dropped.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.util.CategoryListener;
import com.belrito.base.util.LoadingListener;

import java.util.List;

public final class ListResultCallback implements CategoryListener {
    public final BaseListFragment fragment;
    public final LoadingListener callback;
    public final View view;
    public final boolean reset;

    public ListResultCallback(BaseListFragment fragment, LoadingListener callback, View view, boolean reset) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.reset = reset;
    }

    @Override
    public final void onLoaded(List items, String limit, Integer page, Boolean hasMore, List categories, int total) {
        new Handler(Looper.getMainLooper()).post(new ListUpdateTask(fragment, callback, items, hasMore, view, reset, limit));
    }
}
