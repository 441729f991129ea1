package com.belrito.base.service;

import com.belrito.base.util.FilterCallback;

import java.util.HashMap;

/** Tells callback whether a list was saved; map holds what the saver was asked for. */
public class SaveResultCallback implements FilterCallback {
    public final HashMap map;
    public final FilterCallback callback;

    public SaveResultCallback(HashMap map, FilterCallback callback) {
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        // Forwards the outcome unchanged, and map travels alongside for whoever holds this
        // callback.
        callback.onResult(success);
    }
}
