package com.belrito.base.util;

/** Told whether a background refresh succeeded. */
public interface FilterCallback {
    void onResult(boolean success);
}
