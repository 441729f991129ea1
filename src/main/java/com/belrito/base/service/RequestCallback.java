package com.belrito.base.service;

/** Told the outcome of a request, with what it returned. */
public interface RequestCallback {
    void onPlayerEvent(boolean success, Object[] results);
}
