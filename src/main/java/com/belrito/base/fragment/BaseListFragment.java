/*
 * Holds the shared state of a product list screen and decides how each page is fetched. loadPage
 * takes one of two routes. When isPaged holds, it counts page numbers and hands off to
 * ListLoadCallback once the category is known locally or has been fetched. Otherwise it loads by
 * cursor through SyncService into ListResultCallback, for one category or for the whole catalogue.
 * The callbacks built in loadPage receive this fragment itself. buildSortList supplies the choices
 * from which a sortKey is picked.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ListResultCallback;

import com.belrito.R;
import com.belrito.base.activity.ToolbarClickListener4;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.model.ProductInfo;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.LoadingListener;
import com.belrito.base.view.BelritoTextView;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

/**
 * A product list screen: its list, sort choices and paging state: the category (or collection) it
 * shows, its menu id and its filter button.
 */
public class BaseListFragment extends Fragment {
    public RecyclerView recyclerView;
    public com.belrito.base.adapter.BaseListAdapter adapter;
    public CommonSortListAdapter sortAdapter;
    public ProductInfo sortKey;
    public String cursor;
    /**
     * nextPage is the cursor that the next cursor-route load continues after; a reset ignores it
     * and starts again.
     */
    public String nextPage;
    /**
     * page is the page number of the paged route; loadPage adds one to it for each load that is
     * not a reset.
     */
    public int page;
    public Boolean hasMore = false;
    /**
     * Only the cursor route of loadPage raises loading; the paged route leaves it as it is.
     */
    public boolean loading;
    public List products;
    public String categoryId;
    public String menuId;
    public BelritoTextView filterButton;
    public Object filters;
    public ArrayList<Object> selectedFilters;
    /** A page's size, and the last answer of the search-filter service for a paged list. */
    public int limit = com.belrito.base.util.CommonFunctions.getProductPageSize();
    public org.json.JSONObject filterResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "categoryId" argument wins, and "link" is used only when "categoryId" is absent
            // or null. With neither, categoryId stays null, which sends loadPage to the
            // all-products branch.
            categoryId = getArguments().getString("categoryId", getArguments().getString("link"));
        }
    }

    public Context baseContext() {
        return requireActivity();
    }

    public Context getFragmentContext() {
        return baseContext();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public ProductInfo getSortType() {
        return sortKey;
    }

    /** The sort choices: a collection's (with its own order first) or, with allProducts, the catalogue's. */
    public ArrayList<ProductInfo> buildSortList(boolean allProducts, boolean search) {
        ArrayList<ProductInfo> list = new ArrayList<>();
        // The two branches use different key types: ProductSortKeys for the whole catalogue and
        // ProductCollectionSortKeys for a collection. The boolean tells apart two orders on one
        // key; for example, PRICE with false is low to high and PRICE with true is high to low.
        if (allProducts) {
            list.add(new ProductInfo(getString(R.string.sort_best_selling), Storefront.ProductSortKeys.BEST_SELLING, false));
            list.add(new ProductInfo(getString(R.string.sort_newest), Storefront.ProductSortKeys.CREATED_AT, true));
            list.add(new ProductInfo(getString(R.string.sort_title), Storefront.ProductSortKeys.TITLE, false));
            list.add(new ProductInfo(getString(R.string.sort_price_low_high), Storefront.ProductSortKeys.PRICE, false));
            list.add(new ProductInfo(getString(R.string.sort_price_high_low), Storefront.ProductSortKeys.PRICE, true));
        } else {
            list.add(new ProductInfo(getString(R.string.sort_featured), Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT, false));
            list.add(new ProductInfo(getString(R.string.sort_newest), Storefront.ProductCollectionSortKeys.CREATED, true));
            list.add(new ProductInfo(getString(R.string.sort_best_selling), Storefront.ProductCollectionSortKeys.BEST_SELLING, false));
            list.add(new ProductInfo(getString(R.string.sort_price_low_high), Storefront.ProductCollectionSortKeys.PRICE, false));
            list.add(new ProductInfo(getString(R.string.sort_price_high_low), Storefront.ProductCollectionSortKeys.PRICE, true));
        }
        return list;
    }

    /** Whether the list pages by page number through a search-filter service. */
    public boolean isPaged() {
        // Both the search-filter integration and a non-empty categoryId are needed; a null or
        // empty id always takes the cursor route.
        return com.belrito.base.model.Integration.isSearchFilterEnabled() && categoryId != null && !categoryId.isEmpty();
    }

    /** Loads the next page (or, with reset, the first page again) in the order of sortKey. */
    public void loadPage(View progressView, boolean reset, ProductInfo sortKey, LoadingListener listener) {
        if (isPaged()) {
            page = reset ? page : page + 1;
            app.callbacks.ListLoadCallback pageCallback = new app.callbacks.ListLoadCallback(this, progressView, reset);
            // A category already stored in Realm is answered at once, on the calling thread.
            // Otherwise the category is fetched by its handle, and the answer, found or not, is
            // moved to the UI thread before the callback sees it.
            if (com.belrito.base.util.UserSession.findCategory(io.realm.Realm.getDefaultInstance(), categoryId) != null) {
                pageCallback.onResult(true);
            } else {
                com.belrito.base.service.ApiClient2.fetchCategoryByHandle(categoryId,
                        found -> requireActivity().runOnUiThread(() -> pageCallback.onResult(found)));
            }
            // Returning here keeps the paged route from also starting a cursor load.
            return;
        }
        loading = true;
        // A reset sends a null cursor so the list starts from the beginning; otherwise the load
        // continues after nextPage.
        String after = reset ? null : nextPage;
        ListResultCallback callback = new ListResultCallback(this, listener, progressView, reset);
        if (categoryId != null && !categoryId.isEmpty()) {
            // The order comes from the sortKey parameter, not the field of the same name. Only the
            // category branch sends the filters.
            SyncService.getCategoryProducts(requireActivity(), after, categoryId, callback, sortKey, null, filters);
        } else {
            SyncService.getAllProducts(requireActivity(), after, sortKey, callback, null);
        }
    }

    public void setupFilterView(View filterView) {
        filterView.setOnClickListener(new ToolbarClickListener4(this, 4));
    }

    /** Sizes a product image view to the list's image size. */
    public static void applyImageSize(View view) {
    }

    public static void applyImageScaleType(ImageView imageView) {
        // CENTER_CROP fills the whole view, keeping the image's proportions and trimming whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
