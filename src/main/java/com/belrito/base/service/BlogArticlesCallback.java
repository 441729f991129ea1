package com.belrito.base.service;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;

/**
 * Told that a page of a blog's articles was stored; hands listener the stored articles, the cursor
 * after the page and whether more follow.
 */
public class BlogArticlesCallback implements ResultCallback {
    public final ResultCallback listener;
    public final String cursor;
    public final boolean hasNextPage;
    public final Storefront.QueryRootQuery query;
    public final GraphCallResult response;

    public BlogArticlesCallback(ResultCallback listener, String cursor, boolean hasNextPage,
            Storefront.QueryRootQuery query, GraphCallResult response) {
        this.listener = listener;
        this.cursor = cursor;
        this.hasNextPage = hasNextPage;
        this.query = query;
        this.response = response;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // A failed store is logged with the query and Storefront result, and listener gets only
        // false, with no articles and no cursor.
        if (!success) {
            ErrorLogger.log(query, response, "Shopify", "getBlogArticleByIds", null);
            listener.onResult(false);
            return;
        }
        // results[0] is the stored articles, while cursor and hasNextPage come from this object,
        // not from results.
        listener.onResult(true, results[0], cursor, hasNextPage);
    }
}
