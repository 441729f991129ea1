/*
 * A Runnable that ends a category load. It hides the spinner and shows the results line. With
 * results it refreshes the list and prints the activity's resultCount unformatted, followed by the
 * localized "items" text. Without results it shows only the empty view.
 */
package filter.ui;

import android.view.View;
import com.belrito.R;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

public final class FilterItemsUpdater implements Runnable {

    public final FilterCategoriesFragment fragment;
    public final boolean hasResults;

    @Override
    public final void run() {
        fragment.progressView.setVisibility(View.GONE);
        fragment.resultsText.setVisibility(View.VISIBLE);
        if (hasResults) {
            fragment.itemList.getAdapter().notifyDataSetChanged();
            fragment.resultsText.setText(((CommonFiltersActivity) fragment.getActivity()).resultCount + " " + fragment.getString(R.string.search_filter_text_items));
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public FilterItemsUpdater(FilterCategoriesFragment fragment, boolean hasResults) {
        this.fragment = fragment;
        this.hasResults = hasResults;
    }
}
