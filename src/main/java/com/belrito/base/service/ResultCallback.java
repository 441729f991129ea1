package com.belrito.base.service;

/** Told the outcome of a backend or Storefront call, with what it returned. */
public interface ResultCallback {
    void onResult(boolean success, Object... results);
}
