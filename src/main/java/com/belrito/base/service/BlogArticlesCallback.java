package com.belrito.base.service;

import storefront.AddressFormHolder;
import storefront.QueryResult;

/**
 * Told that a page of a blog's articles was stored; hands listener the stored articles, the cursor
 * after the page and whether more follow.
 */
public class BlogArticlesCallback implements ResultCallback {
    public final ResultCallback listener;
    public final String cursor;
    public final boolean hasNextPage;
    public final AddressFormHolder.GraphQuery query;
    public final QueryResult response;

    public BlogArticlesCallback(ResultCallback listener, String cursor, boolean hasNextPage,
            AddressFormHolder.GraphQuery query, QueryResult response) {
        this.listener = listener;
        this.cursor = cursor;
        this.hasNextPage = hasNextPage;
        this.query = query;
        this.response = response;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (!success) {
            ErrorLogger.log(query, response, "Shopify", "getBlogArticleByIds", null);
            listener.onResult(false);
            return;
        }
        listener.onResult(true, results[0], cursor, hasNextPage);
    }
}
