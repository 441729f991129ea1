package com.belrito.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.ProductInfo;
import com.belrito.base.service.FilterQueryBuilder;
import com.belrito.base.util.CategoryListener;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import app.callbacks.SearchResultHandler;
import app.player.PlayerBundleReader;
import events.FilterEventPayload;
import filters.FilterUtils;
import searchevents.FilterEvent;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Searches through the store's search-filter service (the "searchFilter" integration, a search SaaS
 * reached with Volley): each page of results is asked for by the result list (source SEARCH), read
 * by SearchResultTask, and shown with the count of results; the sort button opens the list's sort
 * panel with the service's sort choices.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements ResultCallback {
    public View contentLayout;
    public EditText searchInput;
    public TextView itemCountText;
    public Theme7CategoryFragment resultList;
    public String searchQuery = "";
    /** The last answer of the service, and the page it was. */
    public JSONObject responseJson;
    public int page;
    public boolean hasMore;
    /** The products shown so far, and the filters the service offers. */
    public final ArrayList<CartItem> products = new ArrayList<>();
    public Object filterData;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search);
        contentLayout = findViewById(R.id.contentLayout);
        searchInput = findViewById(R.id.searchEt);
        itemCountText = findViewById(R.id.itemCountTv);
        // Volley's own factory reaches the removed Apache client on this platform; the queue is built on HurlStack.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.sortTv).setOnClickListener(new FilterClickListener(this, 1));
        // Runs when the keyboard's action key is pressed in the search field.
        searchInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.getText().toString().trim());
            }
            // Every editor action is consumed, but only the search action starts a search.
            return true;
        });
        // Registered in onCreate and unregistered in onDestroy, so filter events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        queue.cancelAll(PlayerBundleReader.FIRST_INSTANCE);
        // Stopping the queue ends the dispatcher threads started in onCreate.
        queue.stop();
        super.onDestroy();
    }

    /** Shows the products that answer text, from their first page. */
    public void search(String text) {
        searchQuery = text;
        // Cleared before the list reloads, so pages of the new query do not join products of the
        // old one.
        products.clear();
        // The result list is created and attached once; later searches reuse it and only reset its
        // adapter.
        if (resultList == null) {
            Bundle args = new Bundle();
            args.putString("from", "SEARCH");
            resultList = new Theme7CategoryFragment();
            resultList.setArguments(args);
            // commitNow attaches the list at once rather than on a later frame.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, resultList).commitNow();
        } else {
            resultList.resetAdapter();
        }
    }

    /** Asked by the result list for a page: the first without a cursor, else the one after it. */
    @Override
    public void onResult(int listPage, String cursor, ProductInfo sortKey, CategoryListener callback) {
        // The cursor is the last page number: null gives page 1, and "2" gives 3. A cursor that is
        // not a number throws NumberFormatException.
        page = cursor == null ? 1 : Integer.parseInt(cursor) + 1;
        Uri.Builder url = FilterQueryBuilder.searchUrl()
                .appendQueryParameter("q", searchQuery)
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("resultsPerPage", String.valueOf(CommonFunctions.getProductPageSize()));
        // Relevance sends no sort parameter. For example, sort key PRICE with reverse true adds
        // "sort.price=desc".
        if (sortKey != null && !"RELEVANCE".equals(String.valueOf(sortKey.sortKey))) {
            url.appendQueryParameter("sort." + String.valueOf(sortKey.sortKey).toLowerCase(), Boolean.TRUE.equals(sortKey.reverse) ? "desc" : "asc");
        }
        // The query is captured now, so a page answered after a new search still carries the query
        // it was asked for.
        SearchResultCallback results = new SearchResultCallback(this, searchQuery, callback);
        // A Volley error reports failure to the same callback that SearchResultHandler reports
        // success to.
        queue.add(new JsonObjectRequest(Request.Method.GET, url.build().toString(), null, new SearchResultHandler(results, searchQuery),
                error -> results.onResult(false)));
    }

    /** A page was shown: it joins the products, and the count of all results shows. */
    public void onResultsLoaded() {
        // responseJson must already hold the answer for this page.
        products.addAll(FilterUtils.parseProducts(responseJson));
        // The answer needs a "pagination" object; a missing totalResults shows as 0.
        itemCountText.setText(responseJson.optJSONObject("pagination").optInt("totalResults") + " " + getString(R.string.search_filter_text_items));
    }

    /** The filters the service offers with the results. */
    @Subscribe
    public void onEvent(FilterEvent event) {
        // A null payload keeps the filters received last.
        if (event.data != null) {
            filterData = event.data;
        }
    }

    /** The result list's "search for ... instead" button: its word is searched for. */
    @Subscribe
    public void onEvent(FilterEventPayload event) {
        search(event.filter);
    }
}
