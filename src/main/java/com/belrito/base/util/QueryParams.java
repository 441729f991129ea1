package com.belrito.base.util;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects string arguments for a screen and builds them into a Bundle. */
public class QueryParams {
    /**
     * A LinkedHashMap keeps insertion order, so the Bundle gets keys in the order they were put. A
     * repeated key keeps its last value.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
