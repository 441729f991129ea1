package com.belrito.base.util;

/** Told whether a background refresh succeeded. */
public interface FilterCallback {
    void onResult(boolean success);

    /** The same, under the name the page services call. */
    default void onComplete(boolean success) {
        onResult(success);
    }
}
