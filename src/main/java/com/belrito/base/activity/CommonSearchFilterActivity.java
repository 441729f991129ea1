package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.model.CategoryModel;
import com.belrito.base.model.ProductInfo;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.CategoryListener;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

/**
 * Searches the catalogue for the text entered: the results show in a product list (source SEARCH)
 * that asks this screen for each page, with their count; the filter screen narrows them, and a
 * scanned barcode is searched for.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity implements ResultCallback {
    public static int REQUEST_CODE = 800;
    public String searchQuery = "";
    /** The filter screen's query terms added to the text (vendor:..., variants.price:>=...). */
    public String filterQuery = "";
    public EditText searchInput;
    public TextView itemCountText;
    public final ArrayList<CategoryModel> categories = new ArrayList<>();
    public Theme7CategoryFragment resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        searchInput = findViewById(R.id.searchEt);
        itemCountText = findViewById(R.id.itemCountTv);
        findViewById(R.id.backBtn).setOnClickListener(new BackButtonClickListener(this, 2));
        findViewById(R.id.scanBtn).setOnClickListener(new NavClickListener(this, 2));
        findViewById(R.id.filterTv).setOnClickListener(new ToolbarClickListener2(this, 2));
        // Any category here makes the sort button address "CATEGORY" instead of "SEARCH".
        findViewById(R.id.sortTv).setOnClickListener(v -> EventBus.getDefault().post(
                new events.FilterChangeEvent(categories.size() > 0 ? "CATEGORY" : "SEARCH", null)));
        searchInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.getText().toString().trim());
            }
            // Every editor action is consumed, but only the search action runs a search.
            return true;
        });
        // commitNow puts the recent and popular searches in the container at once, not on a later
        // frame.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new com.belrito.base.fragment.search.SearchRecentAndPopularFragments()).commitNow();
        new Thread(new SearchFilterLoadRunnable(this, true)).start();
    }

    /** Shows the products that answer text, from their first page. */
    public void search(String text) {
        // Set first, because the result list reads the text through onResult when it asks for its
        // first page.
        searchQuery = text;
        // The first search swaps the recent and popular list for the result list. Later searches
        // reuse it, and resetAdapter restarts it from page one.
        if (resultList == null) {
            Bundle args = new Bundle();
            args.putString("from", "SEARCH");
            resultList = new Theme7CategoryFragment();
            resultList.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, resultList).commitNow();
        } else {
            resultList.resetAdapter();
        }
    }

    /** Asked by the result list for a page: the search is run with its text and filters. */
    @Override
    public void onResult(int page, String cursor, ProductInfo sortKey, CategoryListener callback) {
        // The results and their count are shown on the UI thread.
        SearchFilterCallback results = new SearchFilterCallback(this, callback);
        // Text and filters are joined and trimmed. For example, "shoes" with "vendor:X" gives
        // "shoes vendor:X", and "shoes" with no filters gives "shoes".
        SyncService.searchProducts(cursor, (searchQuery + " " + filterQuery).trim(), sortKey, CommonFunctions.getProductPageSize(),
                (items, next, number, more, filters, total) -> runOnUiThread(() -> results.onLoaded(items, next, number, more, filters, total)));
    }

    /** Opens the filter screen on the current search. */
    public void onFilterActionClick() {
        CommonFunctions.openFilterScreen(this, "TYPE1", searchQuery, null, null, null, "PRODUCT");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned barcode is searched for.
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult gives null for request codes other than the scanner's, and
        // getContents is null when a scan was cancelled. In either case the filter result is
        // checked next.
        if (scan != null && scan.getContents() != null) {
            searchInput.setText(scan.getContents());
            search(scan.getContents());
        } else if (requestCode == CommonFiltersActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // The filter screen's query replaces the previous one whole, and the same text is
            // searched again from page one.
            filterQuery = data.getStringExtra("filterQuery");
            search(searchQuery);
        }
    }
}
