/*
 * Shows one hierarchy filter's values in a list and keeps the single tapped value in
 * selectedFilter. onCreateView looks up the option named by the "filterKey" argument and points
 * the list at the live items field through a view that reads that field on every call. It then
 * hooks the apply and back buttons and asks the activity to load products. The outcome reaches
 * Callback, which hands it to a FilterHierarchySelector on the UI thread. The list shows whatever
 * items holds when the adapter reads it, and items is empty at creation.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.ActionClickListener4;
import com.belrito.base.activity.BackClickListener;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.util.FilterCallback;

import filter.ui.FilterHierarchySelector;
import filterdata.FilterOption;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * A hierarchy filter (the product types): its values under "All" with the current count, counted
 * again on opening; tap one, then apply it or go back.
 */
public class FilterHierarchyTypeFragment extends Fragment {
    /**
     * The one tapped row, or null before any tap; a new tap replaces it rather than toggling it.
     */
    public Object selectedFilter;
    public FilterOption selected;
    public ArrayList<FilterOption> items = new ArrayList<>();
    public RecyclerView itemList;
    public View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_hierarchy, container, false);
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        selected = activity.findOption(requireArguments().getString("filterKey"));
        progressView = root.findViewById(R.id.progressBar);
        itemList = root.findViewById(R.id.valuesRv);
        itemList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets a read-through view, not a copy: every get and size goes to the current
        // items field, so rows put there later, or a new list assigned to the field, show once the
        // adapter is told of the change.
        itemList.setAdapter(new FilterCategoriesFragment.RowAdapter(new AbstractList<FilterOption>() {
            @Override
            public FilterOption get(int index) {
                return items.get(index);
            }

            @Override
            public int size() {
                return items.size();
            }
        }, row -> row.equals(selectedFilter), row -> selectedFilter = row));
        root.findViewById(R.id.applyBtn).setOnClickListener(new ActionClickListener4(this, 3));
        root.findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this, 1));
        activity.loadProducts(new Callback(this));
        return root;
    }

    /**
     * Leaves this screen the way the system back key does.
     */
    public void close() {
        getActivity().onBackPressed();
    }

    /** Told that the products were counted again; rebinds the filter on the UI thread. */
    public static class Callback implements FilterCallback {
        public final FilterHierarchyTypeFragment fragment;

        public Callback(FilterHierarchyTypeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success) {
            // Runs the selector on the UI thread, where views may be touched, whatever thread the
            // reply came on, passing the success flag along.
            fragment.getActivity().runOnUiThread(new FilterHierarchySelector(this, success));
        }
    }
}
