package com.belrito.base.util;

/** Told to hide a view whose time is over. */
public interface HideCallback {
    void hide();
}
