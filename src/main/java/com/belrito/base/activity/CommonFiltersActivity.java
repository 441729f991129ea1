/*
 * Builds the filter screen from a first product search: onCreate runs findProducts with the search
 * text, and when the CommonFiltersResultCallback reports success it derives local filters from
 * productList, optionally appends filterItems fetched from the external search-filter service,
 * then shows FilterCategoriesFragment. Filter fragments use showFilterValues to open a filter's
 * values and applySelectedFilter to record a choice; selectedFilters keeps at most one value per
 * filter key, and filterQuery joins their query terms. loadProducts reruns the search with those
 * terms appended so the counts follow the choices, and showResults returns the terms and the
 * chosen objects as the activity result.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.service.FilterQueryBuilder;
import com.belrito.base.service.RequestQueueHolder;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.FilterCallback;

import app.callbacks.SearchResultHandler;

import filterdata.FilterOption;
import filterdata.RatingOption;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Narrows a search: lists the filters (brand, price, rating) with the count of products that the
 * chosen values let through, opens each filter's values, and hands the chosen query terms back.
 */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public static int REQUEST_CODE = 700;
    /**
     * Holds FilterOption objects, which the casts in filterQuery and clearFilter rely on; at most
     * one per key because applySelectedFilter clears the key first. It travels in and out of the
     * screen as the Serializable "selectedFilters" extra.
     */
    public final ArrayList<Object> selectedFilters = new ArrayList<>();
    public boolean filtersChanged;
    public boolean filterChanged;
    public String storeId;
    public String sortOrder;
    /**
     * Page size of the plain search only; the category path in findProducts does not pass it.
     */
    public int pageSize = 250;
    public String searchText;
    /** The category whose products the screen narrows, when it was opened on one. */
    public String categoryId;
    /** The filters offered, each with its values as children. */
    public ArrayList<FilterOption> filterOptions = new ArrayList<>();
    public List productList;
    public List filterList;
    public int resultCount;
    public int itemCount;
    public ArrayList<FilterOption> filterItems;
    public String cursor;
    public Boolean hasMore;
    public JSONObject filterJson;
    /** The search-filter service's answer for the category that the screen was opened on. */
    public JSONObject filterModel;
    /**
     * While true, a successful first load also fetches the external service's filters when one is
     * configured.
     */
    public boolean needsFetch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        searchText = getIntent().getStringExtra("searchText");
        // Both fields take the same extra; with no "categoryId" findProducts goes through
        // searchProducts instead of the category's products.
        storeId = categoryId = getIntent().getStringExtra("categoryId");
        // Choices from an earlier visit are restored, so showResults returns them even if nothing
        // new is picked.
        if (getIntent().getSerializableExtra("selectedFilters") != null) {
            selectedFilters.addAll((ArrayList<?>) getIntent().getSerializableExtra("selectedFilters"));
        }
        findViewById(R.id.backBtn).setOnClickListener(new NavigationClickListener(this, 0));
        findViewById(R.id.showResultsBtn).setOnClickListener(v -> showResults());
        // The first search uses the bare text, without filter terms, so the offered filters come
        // from the unfiltered results.
        findProducts(searchText, new CommonFiltersResultCallback(this, ok -> {
            if (ok) {
                buildFilterOptions();
                // Without an external filter service, or with needsFetch false, only the locally
                // built filters are offered.
                if (Integration.hasExternalFilter() && needsFetch) {
                    fetchFilters(fetched -> {
                        if (fetched) {
                            // On a failed fetch the local filters still show; the categories
                            // fragment opens either way.
                            filterOptions.addAll(filterItems);
                        }
                        showFragment(new FilterCategoriesFragment(), false);
                    });
                } else {
                    showFragment(new FilterCategoriesFragment(), false);
                }
            }
        }));
    }

    /** The filters that the products of the search offer: their brands, their price range, ratings, their types, their colours. */
    void buildFilterOptions() {
        FilterOption vendors = new FilterOption("vendor", getString(R.string.filter_vendor), "LIST", null);
        // LinkedHashSets drop repeated vendors, types and colours while keeping the order in which
        // the products first show them.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        LinkedHashSet<String> types = new LinkedHashSet<>();
        LinkedHashSet<String> colors = new LinkedHashSet<>();
        // min starts at MAX_VALUE so the first parsed price replaces it; with an empty productList
        // it stays there and the price filter's low child falls back to 0.
        double min = Double.MAX_VALUE;
        double max = 0;
        for (Object o : productList) {
            com.belrito.base.model.CartItem item = (com.belrito.base.model.CartItem) o;
            names.add(item.vendor);
            types.add(item.productType);
            for (com.belrito.base.model.ProductEntity variant : item.variants) {
                for (com.belrito.base.model.ProductEntity.SelectedOption option : variant.selectedOptions) {
                    // An option named "color" in any letter case counts, and its value is
                    // collected from every variant of every product.
                    if (option.name.equalsIgnoreCase("color")) {
                        colors.add(option.value);
                    }
                }
            }
            // Example: prices "12.50", "30" and "8" give min 8.0 and max 30.0, which become the
            // price filter's children "8.0" and "30.0".
            min = Math.min(min, Double.parseDouble(item.price));
            max = Math.max(max, Double.parseDouble(item.price));
        }
        for (String name : names) {
            // Each vendor's term quotes the name, e.g. Oak becomes vendor:"Oak", which filterQuery
            // later appends to the search text.
            vendors.children.add(new FilterOption("vendor", name, "LIST", "vendor:\"" + name + "\""));
        }
        FilterOption price = new FilterOption("price", getString(R.string.filter_price), "RANGE", null);
        // The range filter has exactly two children, low bound first and high bound second,
        // neither with a query term.
        price.children.add(new FilterOption("price", String.valueOf(min == Double.MAX_VALUE ? 0 : min), "RANGE", null));
        price.children.add(new FilterOption("price", String.valueOf(max), "RANGE", null));
        FilterOption rating = new FilterOption("rating", getString(R.string.filter_rating), "RATING", null);
        // Rating children run from 4+ down to 1+, four in all, each keeping its star count.
        for (int stars = 4; stars >= 1; stars--) {
            rating.children.add(new RatingOption(stars + "+", stars));
        }
        // The list order is vendor, price, rating, product type, colour, followed by any fetched
        // filters appended in onCreate.
        filterOptions.add(vendors);
        filterOptions.add(price);
        filterOptions.add(rating);
        FilterOption category = new FilterOption("product_type", getString(R.string.filter_category), "HIERARCHY", null);
        for (String type : types) {
            category.children.add(new FilterOption("product_type", type, "HIERARCHY", "product_type:\"" + type + "\""));
        }
        filterOptions.add(category);
        FilterOption color = new FilterOption("color", getString(R.string.filter_color), "COLOR", null);
        for (String name : colors) {
            color.children.add(new FilterOption("color", name, "COLOR", "color:\"" + name + "\""));
        }
        filterOptions.add(color);
    }

    /** Asks the search-filter service for the filters that it offers for the search. */
    void fetchFilters(FilterCallback callback) {
        // The wrapper relays the outcome to callback: a Volley error reports false through it, and
        // a response goes through SearchResultHandler.
        FilterResultCallback results = new FilterResultCallback(this, callback);
        String url = FilterQueryBuilder.searchUrl()
                .appendQueryParameter("q", searchText == null ? "" : searchText).build().toString();
        // The shared queue is created on first use from the application context, so it does not
        // hold on to this activity.
        if (RequestQueueHolder.queue == null) {
            RequestQueueHolder.queue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        RequestQueueHolder.queue.add(new JsonObjectRequest(Request.Method.GET, url, null, new SearchResultHandler(results, searchText),
                error -> results.onResult(false)));
    }

    /** Counts the products that the search and the chosen filters let through. */
    public void loadProducts(FilterCallback callback) {
        // Example: text "shoes" with chosen vendor:"Oak" and color:"Red" searches for shoes
        // vendor:"Oak" color:"Red"; with no text and no choices the trim leaves an empty string.
        findProducts(((searchText == null ? "" : searchText) + " " + filterQuery()).trim(), new CommonFiltersResultCallback(this, callback));
    }

    /** Loads the products that text finds, within the category when the screen was opened on one. */
    void findProducts(String text, CommonFiltersResultCallback callback) {
        if (categoryId != null) {
            SyncService.getCategoryProducts(this, null, categoryId, callback, null, text, null);
        } else {
            SyncService.searchProducts(null, text, null, pageSize, callback);
        }
    }

    /** The chosen values' query terms. */
    public String filterQuery() {
        StringBuilder terms = new StringBuilder();
        for (Object filter : selectedFilters) {
            // Each term is prefixed by a space and the result is trimmed, so terms are separated
            // by single spaces with none at the ends; with no choices the result is empty.
            terms.append(' ').append(((FilterOption) filter).term);
        }
        return terms.toString().trim();
    }

    /**
     * Returns the first top-level filter with this key, or null when none matches.
     */
    public FilterOption findOption(String filterKey) {
        for (FilterOption option : filterOptions) {
            if (option.key.equals(filterKey)) {
                return option;
            }
        }
        return null;
    }

    public void clearFilter(String filterKey) {
        // Removes every chosen value of that filter; keys are compared exactly.
        selectedFilters.removeIf(filter -> ((FilterOption) filter).key.equals(filterKey));
    }

    /**
     * Replaces rather than adds: a filter keeps only its latest value, so choosing a second brand
     * drops the first; filtersChanged records that a choice was made.
     */
    public void applySelectedFilter(Object selectedFilter) {
        clearFilter(((FilterOption) selectedFilter).key);
        selectedFilters.add(selectedFilter);
        filtersChanged = true;
    }

    /**
     * Same effect as applySelectedFilter.
     */
    public void applyFilter(Object filter) {
        applySelectedFilter(filter);
    }

    /** Opens the values of a filter in the fragment of its type; the vendors first show those chosen. */
    public void showFilterValues(String filterKey) {
        String type = findOption(filterKey).type;
        // The vendor key opens FilterVendorTypeFragment unless that fragment is already in the
        // container; otherwise the type decides: RANGE, COLOR, RATING and HIERARCHY have their own
        // fragments and any other type gets the list fragment. E.g. vendor asked from the
        // categories screen gives the vendor fragment, and asked again from inside it gives
        // FilterListTypeFragment, since its type is LIST.
        Fragment fragment = filterKey.equals("vendor") && !(getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof FilterVendorTypeFragment) ? new FilterVendorTypeFragment()
                : type.equals("RANGE") ? new FilterRangeTypeFragment() : type.equals("COLOR") ? new FilterColorTypeFragment()
                : type.equals("RATING") ? new FilterRatingTypeFragment()
                : type.equals("HIERARCHY") ? new FilterHierarchyTypeFragment() : new FilterListTypeFragment();
        // The fragment receives only the filter key; the options themselves stay in this
        // activity's filterOptions.
        Bundle args = new Bundle();
        args.putString("filterKey", filterKey);
        fragment.setArguments(args);
        showFragment(fragment, true);
    }

    /**
     * The first screen is shown without a back-stack entry, while value screens are added to it,
     * so system back pops a value screen to the previous fragment.
     */
    void showFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** Hands the chosen filters' query terms back to the screen that opened this one. */
    public void showResults() {
        // Both the terms string and the chosen objects are returned, so the caller can run the
        // search and can reopen this screen with the same choices through the "selectedFilters"
        // extra.
        setResult(RESULT_OK, new Intent().putExtra("filterQuery", filterQuery()).putExtra("selectedFilters", selectedFilters));
        finish();
    }
}
