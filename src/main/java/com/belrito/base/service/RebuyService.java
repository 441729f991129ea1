package com.belrito.base.service;

import com.android.volley.RequestQueue;

/** The request queue the Rebuy recommendation requests share. */
public final class RebuyService {
    /**
     * Static and not created here, so it must be set before any request is added.
     */
    public static RequestQueue requestQueue;
}
