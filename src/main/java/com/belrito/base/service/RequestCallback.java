package com.belrito.base.service;

/** Told that a request finished, whether it succeeded, and what it returned. */
public interface RequestCallback {
    /**
     * results may be null or hold null entries, so check before indexing.
     */
    void onComplete(boolean success, Object[] results);
}
