/*
 * A Runnable that closes out a category load: it hides the spinner and shows the results line.
 * With results it refreshes the list and shows the formatted item count followed by the localized
 * "items" text. Without results it shows the empty view, and the results line stays visible.
 */
package filter.ui;

import android.view.View;
import com.belrito.R;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import filters.FilterUtils;

public final class FilterCountUpdater implements Runnable {

    public final FilterCategoriesFragment fragment;
    public final boolean hasResults;

    @Override
    public final void run() {
        fragment.progressView.setVisibility(View.GONE);
        fragment.resultsText.setVisibility(View.VISIBLE);
        if (hasResults) {
            fragment.itemList.getAdapter().notifyDataSetChanged();
            // The count is the activity's itemCount run through FilterUtils.formatCount. The
            // sibling updater shows the raw resultCount instead.
            fragment.resultsText.setText(FilterUtils.formatCount(((CommonFiltersActivity) fragment.getActivity()).itemCount) + " " + fragment.getString(R.string.search_filter_text_items));
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public FilterCountUpdater(FilterCategoriesFragment fragment, boolean hasResults) {
        this.fragment = fragment;
        this.hasResults = hasResults;
    }
}
