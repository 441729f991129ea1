/*
 * Volley delivers Rebuy's JSON answer here. Each recommended id is turned into a Storefront
 * product id and looked up in the local store. Only the products found there are handed to the
 * RebuyCallback, in Rebuy's order.
 */
package com.belrito.base.service;

import com.android.volley.Response;
import com.belrito.base.adapter.RebuyCallback;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** Reads Rebuy's recommended products ("data": [{"id": number}]) and shows the ones the app has stored. */
public final class RebuyResponseListener implements Response.Listener<JSONObject> {
    public final RebuyCallback callback;
    public final holders.ServiceCounterHolder<String> url;

    public RebuyResponseListener(RebuyCallback callback, holders.ServiceCounterHolder<String> url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        List<CartItem> items = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        // A missing "data" array leaves the list empty, and the callback still gets success with
        // it.
        for (int i = 0; data != null && i < data.length(); i++) {
            CartItem item = UserSession.findProduct(Realm.getDefaultInstance(),
                    "gid://shopify/Product/" + data.optJSONObject(i).optString("id"));
            // Recommended products that were never stored locally are dropped.
            if (item != null) {
                items.add(item);
            }
        }
        callback.onResult(true, items);
    }
}
