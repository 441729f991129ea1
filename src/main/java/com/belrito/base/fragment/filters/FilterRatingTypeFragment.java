/*
 * Shows the "rating" option's children as rows sorted by RatingComparator and lets the customer
 * pick one. The current choice is copied from the activity's selected filters, and a tap replaces
 * it. Apply removes the activity's rating filters and adds the choice. It then flags the filters
 * as changed and goes back.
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
import com.belrito.base.activity.CommonFiltersActivity;

import filter.ui.RatingComparator;
import filterdata.FilterOption;
import filterdata.RatingOption;

import java.util.ArrayList;

/** The rating filter: the ratings in order, one to choose, then apply or clear. */
public class FilterRatingTypeFragment extends Fragment {
    public final ArrayList<Object> selectedRatings = new ArrayList<>();
    public final ArrayList<RatingOption> ratings = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_values, container, false);
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        for (FilterOption option : activity.findOption("rating").children) {
            // Every child must be a RatingOption; any other type makes this cast throw.
            ratings.add((RatingOption) option);
        }
        ratings.sort(new RatingComparator(this));
        for (Object filter : activity.selectedFilters) {
            if (((FilterOption) filter).key.equals("rating")) {
                selectedRatings.add(filter);
            }
        }
        recyclerView = root.findViewById(R.id.valuesRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new FilterCategoriesFragment.RowAdapter(ratings, selectedRatings::contains, rating -> {
            // Clearing first keeps the selection to a single rating, unlike the toggle of the list
            // filter.
            selectedRatings.clear();
            selectedRatings.add(rating);
        }));
        root.findViewById(R.id.clearBtn).setOnClickListener(new com.belrito.base.activity.BasketActionClickListener(this, 2));
        root.findViewById(R.id.applyBtn).setOnClickListener(v -> {
            // Cleared before adding, so the old and new rating are never applied together; with
            // nothing picked, apply only removes the rating filter.
            activity.clearFilter("rating");
            activity.selectedFilters.addAll(selectedRatings);
            activity.filtersChanged = true;
            activity.onBackPressed();
        });
        return root;
    }
}
