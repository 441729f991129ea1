/*
 * Volley calls onErrorResponse when a Rebuy request fails. The RebuyCallback then gets false with
 * no items, and the VolleyError is not handed on.
 */
package com.belrito.base.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.adapter.RebuyCallback;

/** A failed Rebuy request leaves the widget empty. */
public final class RebuyErrorListener implements Response.ErrorListener {
    public final holders.ServiceCounterHolder<String> url;
    public final RebuyCallback callback;

    public RebuyErrorListener(holders.ServiceCounterHolder<String> url, RebuyCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(false);
    }
}
