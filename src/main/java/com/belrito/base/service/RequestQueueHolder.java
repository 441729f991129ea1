package com.belrito.base.service;

import com.android.volley.RequestQueue;

/** The request queue the basket's recommendation requests share. */
public final class RequestQueueHolder {
    /**
     * Static and not created here; it is separate from RebuyService.requestQueue.
     */
    public static RequestQueue queue;
}
