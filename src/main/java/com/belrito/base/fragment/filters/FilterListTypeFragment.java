/*
 * Lets the customer pick several values of one list filter. On creation it copies those of the
 * activity's selected filters whose key matches the "filterKey" argument, then lists that option's
 * children. A row shows as chosen while the selection contains it, and each tap toggles it in or
 * out. The apply and clear buttons get listener objects that hold this fragment and read the
 * selection through its two field names.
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
import com.belrito.base.activity.ActionClickListener2;
import com.belrito.base.activity.CategoryClickListener;
import com.belrito.base.activity.CommonFiltersActivity;

import filterdata.FilterOption;

import java.util.ArrayList;

/** The values of a list filter (such as the brands): tap to choose several, then apply or clear. */
public class FilterListTypeFragment extends Fragment {
    public String filterKey;
    public final ArrayList<Object> selectedItems = new ArrayList<>();
    /** The same selection: the clear button empties it under one name, apply reads the other. */
    public final ArrayList<Object> selectedOptions = selectedItems;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_values, container, false);
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        filterKey = requireArguments().getString("filterKey");
        // Starts from what is already applied for this key, so reopening the screen shows the
        // earlier picks.
        for (Object filter : activity.selectedFilters) {
            if (((FilterOption) filter).key.equals(filterKey)) {
                selectedItems.add(filter);
            }
        }
        recyclerView = root.findViewById(R.id.valuesRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new FilterCategoriesFragment.RowAdapter(activity.findOption(filterKey).children,
                selectedItems::contains, value -> {
                    // remove returns false when the value was not there, so this one call both
                    // drops a chosen value and, failing that, adds it: a toggle.
                    if (!selectedItems.remove(value)) {
                        selectedItems.add(value);
                    }
                }));
        root.findViewById(R.id.applyBtn).setOnClickListener(new ActionClickListener2(this, 2));
        root.findViewById(R.id.clearBtn).setOnClickListener(new CategoryClickListener(this, 1));
        return root;
    }
}
