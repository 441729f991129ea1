/*
 * Runs on the UI thread to apply a filter fetch result. It hides the loading view, stores the JSON
 * response on the fragment, clears the list and scrolls to the top when reset is set, appends the
 * parsed products and updates hasMore. Any exception inside is swallowed, leaving the list as far
 * as it got.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.Integration;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;
import filters.FilterUtils;

import org.json.JSONObject;

public final class ListRefreshTask implements Runnable {
    public final ListDataCallback owner;
    public final View view;
    public final boolean success;
    public final Object[] results;
    public final boolean reset;

    public ListRefreshTask(ListDataCallback owner, View view, boolean success, Object[] results, boolean reset) {
        this.owner = owner;
        this.view = view;
        this.success = success;
        this.results = results;
        this.reset = reset;
    }

    @Override
    public final void run() {
        try {
            view.setVisibility(View.GONE);
            if (success) {
                BaseListFragment fragment = owner.fragment;
                // results[0] must be the JSONObject response; a failed fetch only hides the view.
                fragment.filterResponse = (JSONObject) results[0];
                if (reset) {
                    ((Theme7ItemListAdapter) fragment.adapter).clearItems();
                    fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme7ItemListAdapter) fragment.adapter).addItems(FilterUtils.parseProducts(fragment.filterResponse));
                // With search filtering on, more pages exist only when products parse and the
                // response reports a next page; otherwise the page info for the current page
                // decides.
                if (Integration.isSearchFilterEnabled()) {
                    fragment.hasMore = FilterUtils.parseProducts(fragment.filterResponse) != null && FilterUtils.hasNextPage(fragment.filterResponse);
                } else {
                    fragment.hasMore = FilterUtils.getPageInfo(fragment.filterResponse, fragment.page).hasMore;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
