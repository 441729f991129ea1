/*
 * Result callback shared by the basket screen and the blog list. For the blog list it reads the
 * result array as posts, next cursor and has-next-page flag. It appends any new posts through the
 * fragment's adapter and shows or hides the empty view. It then installs a fresh infinite-scroll
 * listener and clears the loading flag. The blog path updates views directly and does not post to
 * the UI thread; only the basket path uses runOnUiThread.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.service.ResultCallback;

import app.callbacks.InfiniteScrollListener;

import java.util.Objects;

// Action 0 refreshes the basket; any other action appends a page of blog posts.
public final class DataLoadCallback implements ResultCallback {
    public final int action;
    public final Object target;

    public DataLoadCallback(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] result) {
        switch (this.action) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                Objects.requireNonNull(commonBasketActivity);
                // The success flag is passed on to BasketUpdateRunnable, which runs on the basket
                // activity's UI thread.
                commonBasketActivity.runOnUiThread(new BasketUpdateRunnable(commonBasketActivity, success));
                return;
            default:
                CommonBlogFragment commonBlogFragment = (CommonBlogFragment) this.target;
                Objects.requireNonNull(commonBlogFragment);
                new io.realm.RealmList<>();
                // A failed, null or empty response only shows the empty view when no posts were
                // loaded before; posts already shown stay on screen.
                if (!success || result == null || result.length <= 0) {
                    if (commonBlogFragment.blogList.size() <= 0) {
                        commonBlogFragment.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    io.realm.RealmList loadedBlogs = (io.realm.RealmList) result[0];
                    // The cursor and the has-next-page flag are only overwritten when present, so
                    // a null entry keeps the previous paging state.
                    if (result[1] != null) {
                        commonBlogFragment.nextCursor = (String) result[1];
                    }
                    if (result[2] != null) {
                        commonBlogFragment.hasNextPage = (Boolean) result[2];
                    }
                    // A page with no posts shows the empty view only if the list is still empty,
                    // and hides it otherwise.
                    if (loadedBlogs.size() == 0) {
                        commonBlogFragment.emptyView.setVisibility(commonBlogFragment.blogList.size() <= 0 ? View.VISIBLE : View.GONE);
                    } else {
                        commonBlogFragment.emptyView.setVisibility(View.GONE);
                        io.realm.RealmList newBlogs = (io.realm.RealmList) result[0];
                        CommonBlogFragment.BlogAdapter blogAdapter = commonBlogFragment.blogAdapter;
                        // The new posts are appended to the list held by the adapter's outer
                        // fragment.
                        blogAdapter.outer.blogList.addAll(newBlogs);
                        CommonBlogFragment adapterFragment = blogAdapter.outer;
                        // The first page triggers a full data-set refresh, and later pages a range
                        // insert.
                        if (adapterFragment.firstLoad) {
                            blogAdapter.notifyDataSetChanged();
                        } else {
                            // Only the new tail is reported. With 20 posts already shown and 10
                            // new ones, the list holds 30, so 10 items starting at position 20 are
                            // reported as inserted.
                            blogAdapter.notifyItemRangeInserted(adapterFragment.blogList.size() - newBlogs.size(), newBlogs.size());
                        }
                        commonBlogFragment.firstLoad = false;
                    }
                }
                // Every load, even a failed one, replaces the scroll listener with a new one.
                commonBlogFragment.recyclerView.clearOnScrollListeners();
                commonBlogFragment.recyclerView.addOnScrollListener(new InfiniteScrollListener(commonBlogFragment));
                // isLoading is reset on every path, whether the load succeeded, failed or returned
                // nothing.
                commonBlogFragment.isLoading = false;
                return;
        }
    }
}
