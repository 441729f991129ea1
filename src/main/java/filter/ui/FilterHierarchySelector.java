/*
 * A Runnable that finishes a hierarchy-filter step. If selected is false, it only hides the
 * progress view. Otherwise it re-binds the fragment's selection to the matching option in the
 * activity's current list, rebuilds the rows from it and refreshes the list. It closes the screen
 * when the selection has no children.
 */
package filter.ui;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

import filterdata.FilterOption;
import filters.FilterUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class FilterHierarchySelector implements Runnable {

    public final FilterHierarchyTypeFragment.Callback holder;
    public final boolean selected;

    @Override
    public final void run() {
        // The spinner is hidden whether or not a selection was made.
        holder.fragment.progressView.setVisibility(View.GONE);

        if (selected) {
            FilterHierarchyTypeFragment fragment = holder.fragment;

            // Re-resolve the selected option from the activity's current options by id
            FilterOption match = null;
            ArrayList<FilterOption> options = ((CommonFiltersActivity) fragment.getActivity()).filterOptions;
            // A null current selection would throw here, since its id is read directly.
            String selectedId = holder.fragment.selected.id;
            Iterator<FilterOption> iterator = options.iterator();
            // A linear scan that stops at the first id match. An empty options list skips straight
            // to the fallback.
            do {
                if (!iterator.hasNext()) {
                    break;
                }

                FilterOption filterOption = iterator.next();
                if (selectedId.equals(filterOption.id)) {
                    match = filterOption;
                    break;
                }
            } while (true);

            // If no option matched, the previous selection stays.
            if (match != null) {
                fragment.selected = match;
            }
            // Rows are rebuilt from the selection even when no match was found, using the
            // activity's sort order and formatted item count.
            fragment.items = FilterUtils.createItems(fragment.selected, ((CommonFiltersActivity) fragment.getActivity()).sortOrder, FilterUtils.formatCount(((CommonFiltersActivity) fragment.getActivity()).itemCount));
            fragment.itemList.getAdapter().notifyDataSetChanged();
            // A leaf option ends the flow. For example, a match with 0 children calls
            // onBackPressed and leaves this level.
            if (fragment.selected.children.size() < 1) {
                fragment.getActivity().onBackPressed();
            }
        }
    }

    public FilterHierarchySelector(FilterHierarchyTypeFragment.Callback holder, boolean selected) {
        this.holder = holder;
        this.selected = selected;
    }
}
