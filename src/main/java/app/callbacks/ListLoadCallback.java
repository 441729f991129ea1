/*
 * FilterCallback that runs only after a successful result. It looks up the fragment's category in
 * the default Realm, builds a fetch URL from the category id, sort key, page and limit, and
 * fetches it with a ListDataCallback. A failed result does nothing.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.CategoryModel;
import com.belrito.base.service.FilterQueryBuilder;
import com.belrito.base.util.FilterCallback;
import com.belrito.base.util.UserSession;

public final class ListLoadCallback implements FilterCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean reset;

    public ListLoadCallback(BaseListFragment fragment, View view, boolean reset) {
        this.fragment = fragment;
        this.view = view;
        this.reset = reset;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // The view is hidden first and shown again only if the category exists, so a missing
            // category leaves it hidden and makes no fetch.
            view.setVisibility(View.GONE);
            CategoryModel category = UserSession.findCategory(io.realm.Realm.getDefaultInstance(), fragment.categoryId);
            if (category != null) {
                String url = FilterQueryBuilder.buildUrl(category.getId(), fragment.sortKey, fragment.page, fragment.limit);
                view.setVisibility(View.VISIBLE);
                // reset is passed through to decide whether existing items are cleared when
                // results arrive.
                FilterQueryBuilder.fetch(url, new ListDataCallback(fragment, view, reset));
            }
        }
    }
}
