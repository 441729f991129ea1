package com.belrito.base.util;

/** Told whether a fetch done for a screen succeeded. */
public interface FilterCallback2 {
    void onComplete(boolean success);
}
