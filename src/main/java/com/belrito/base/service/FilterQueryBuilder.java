package com.belrito.base.service;

import android.net.Uri;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.ProductInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** Builds the search-filter service's queries. */
public final class FilterQueryBuilder {

    /** The query of one page of a category's products: offset and limit in the given order. */
    public static String buildQuery(String category, String sortOrder, int offset, int limit) {
        // Only category is encoded, so sortOrder must already be safe in a URL. For example,
        // ("shoes", "price", 20, 10) gives "category=shoes&sort=price&offset=20&limit=10".
        return "category=" + Uri.encode(category) + "&sort=" + sortOrder + "&offset=" + offset + "&limit=" + limit;
    }

    /** The service's address of one page of limit products of a collection, in the order of sortKey. */
    public static String buildUrl(String categoryId, ProductInfo sortKey, int page, int limit) {
        Uri.Builder url = searchUrl()
                .appendQueryParameter("filter.collection", categoryId)
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("resultsPerPage", String.valueOf(limit));
        if (sortKey != null) {
            // The key is lower-cased. For example, sortKey PRICE with reverse true adds
            // "sort.price=desc". A null reverse counts as ascending.
            url.appendQueryParameter("sort." + String.valueOf(sortKey.sortKey).toLowerCase(), Boolean.TRUE.equals(sortKey.reverse) ? "desc" : "asc");
        }
        return url.build().toString();
    }

    /** The address of the search-filter service's search, to which a search's parameters are added. */
    public static Uri.Builder searchUrl() {
        // The path starts with "/", so a base URL ending in "/" yields a double slash.
        return Uri.parse(BelritoApplication.instance.getString(R.string.search_filter_url) + "/api/search/search.json").buildUpon();
    }

    /** Fetches url on a background thread; callback gets the answer's JSON, or the failure. */
    public static void fetch(String url, ResultCallback callback) {
        // Each call starts a new thread, and callback runs on that thread, not the main thread.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                callback.onResult(true, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                // Every failure, whether network, HTTP or bad JSON, reaches callback as false with
                // the exception.
                callback.onResult(false, e);
            }
        }).start();
    }
}
