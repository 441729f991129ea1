/*
 * Shows, as one comma-separated line, the labels of the activity's selected filters whose key
 * matches the "filterKey" argument. It also gives the show-values button a listener that holds
 * this fragment.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.FilterClickListener;

import filterdata.FilterOption;

/** A vendor filter: the vendors chosen so far, and a button that opens all its vendors to choose from. */
public class FilterVendorTypeFragment extends Fragment {
    public String filterKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_vendor, container, false);
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        filterKey = requireArguments().getString("filterKey");
        StringBuilder chosen = new StringBuilder();
        for (Object filter : activity.selectedFilters) {
            if (((FilterOption) filter).key.equals(filterKey)) {
                // The separator goes before every label but the first: labels A, B and C give "A,
                // B, C", and with no match the text is empty.
                chosen.append(chosen.length() > 0 ? ", " : "").append(((FilterOption) filter).label);
            }
        }
        ((TextView) root.findViewById(R.id.vendorsTv)).setText(chosen);
        root.findViewById(R.id.showValuesBtn).setOnClickListener(new FilterClickListener(this, 2));
        return root;
    }
}
