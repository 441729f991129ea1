/*
 * Lists the host CommonFiltersActivity's filter options as checkable rows and shows how many
 * products the current choice matches. All filter state lives in the activity (filterOptions,
 * selectedFilters, resultCount, categoryId, filterModel); the fragment reads it, clears the
 * selection and asks the activity to load. refreshList runs the activity's product load and
 * applies the outcome on the UI thread through FilterItemsUpdater. loadItems queries the
 * search-filter service, and FilterLoadCallback stores the JSON answer on the activity before
 * handing the result to the UI thread.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.LoadDoneRunnable;
import com.belrito.base.service.FilterQueryBuilder;
import com.belrito.base.service.ResultCallback;

import filter.ui.FilterCartCallback;
import filter.ui.FilterItemsUpdater;
import filterdata.FilterOption;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.json.JSONObject;

/** The filter screen's list of filters, with how many products the chosen values let through. */
public class FilterCategoriesFragment extends Fragment {
    public RecyclerView itemList;
    public TextView resultsText;
    public View progressView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_categories, container, false);
        // The host must be a CommonFiltersActivity, or this cast throws.
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        itemList = root.findViewById(R.id.filterRv);
        resultsText = root.findViewById(R.id.resultsTv);
        progressView = root.findViewById(R.id.progressBar);
        emptyView = root.findViewById(R.id.emptyTv);
        itemList.setLayoutManager(new LinearLayoutManager(activity));
        // A row is checked when any selected filter shares its key, so several chosen values of
        // one filter still check a single row. For example, any selected "color" value checks the
        // "color" row. Tapping a row opens that key's values through the activity.
        itemList.setAdapter(new RowAdapter(activity.filterOptions,
                option -> activity.selectedFilters.stream().anyMatch(f -> ((FilterOption) f).key.equals(option.key)),
                option -> activity.showFilterValues(option.key)));
        // Clearing empties the shared selection and then counts again.
        root.findViewById(R.id.clearBtn).setOnClickListener(v -> {
            activity.selectedFilters.clear();
            refreshList();
        });
        // The count is loaded once as soon as the view is built.
        refreshList();
        return root;
    }

    /** Counts again the products that the chosen filters let through. */
    public void refreshList() {
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        // The progress bar shows and the empty view hides before the load starts.
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        activity.loadProducts(ok -> {
            // The flag is true only when the load succeeded and found products. For example, ok
            // with resultCount 0 gives false.
            activity.runOnUiThread(new FilterItemsUpdater(this, ok && activity.resultCount > 0));
            // A screen opened on a category then loads that category's items, whose count it shows.
            if (activity.categoryId != null) {
                // The category id is wrapped in an AtomicReference and given the same success flag
                // as the count update.
                new FilterCartCallback(this, new AtomicReference<>(activity.categoryId)).onResult(ok);
            }
        });
    }

    /** Asks the search-filter service for the page of products that query names. */
    public void loadItems(String query) {
        progressView.setVisibility(View.VISIBLE);
        // encodedQuery takes the query as it stands without escaping it, so callers must pass it
        // already encoded.
        FilterQueryBuilder.fetch(FilterQueryBuilder.searchUrl().encodedQuery(query).build().toString(), new FilterLoadCallback(this));
    }

    /** Keeps the service's answer as the screen's filter model and shows its count on the UI thread. */
    public static class FilterLoadCallback implements ResultCallback {
        public final FilterCategoriesFragment fragment;

        public FilterLoadCallback(FilterCategoriesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            CommonFiltersActivity activity = (CommonFiltersActivity) fragment.getActivity();
            if (success) {
                // On success the first result must be a JSONObject. On failure the previous
                // filterModel stays in place.
                activity.filterModel = (JSONObject) results[0];
            }
            // Runs on the UI thread whether or not the load succeeded.
            activity.runOnUiThread(new LoadDoneRunnable(this, success, 1));
        }
    }

    /** Rows of filters or values, checked when chosen; a tap hands the row on. */
    public static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list is held by reference, so changes to it appear on the next bind.
         */
        final List<? extends FilterOption> rows;
        final Predicate<FilterOption> checked;
        final Consumer<FilterOption> onClick;

        public RowAdapter(List<? extends FilterOption> rows, Predicate<FilterOption> checked, Consumer<FilterOption> onClick) {
            this.rows = rows;
            this.checked = checked;
            this.onClick = onClick;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform multiple-choice row's root view is a CheckedTextView, which
            // onBindViewHolder relies on when it casts. ViewHolder is abstract, hence the empty
            // anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterOption row = rows.get(position);
            CheckedTextView text = (CheckedTextView) holder.itemView;
            text.setText(row.label);
            // The check state is worked out again from the predicate on every bind.
            text.setChecked(checked.test(row));
            text.setOnClickListener(v -> {
                onClick.accept(row);
                // Rebinds every row after the click handler runs, so check marks follow whatever
                // the handler changed in the selection.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
