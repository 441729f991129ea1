package com.belrito.base.service;

/** Told the outcome of a backend or Storefront call, with what it returned. */
public interface ResultCallback {
    void onResult(boolean success, Object... results);

    /** A page of a paged list: the next page's number, the page's items, and whether more follow. */
    default void onResult(boolean success, int nextPage, Object items, boolean hasMore) {
        // Packs into the varargs form: results[0] is nextPage, results[1] items and results[2]
        // hasMore.
        onResult(success, new Object[] {nextPage, items, hasMore});
    }
}
