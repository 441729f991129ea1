package com.belrito.base.util;

/** Told when a list load has finished. */
public interface LoadingListener {
    void onLoadingFinished(boolean finished);
}
