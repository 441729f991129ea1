/*
 * Turns Rebuy's JSON answer into product cards on the shared RecommendedProductsCallback, which
 * then shows them on the product page.
 */
package responselisteners;

import com.android.volley.Response;
import com.belrito.base.model.CartItem;

import holders.ServiceCounterHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import queries.RecommendedProductsCallback;

/** Rebuy's recommended products ("data"): kept as product cards, then shown. */
public final class RebuyResponseListener implements Response.Listener<JSONObject> {
    public final RecommendedProductsCallback callback;
    public final ServiceCounterHolder<String> url;

    public RebuyResponseListener(RecommendedProductsCallback callback, ServiceCounterHolder<String> url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // A missing data array skips the loop, yet onResult(true) still runs, and an empty list
        // then hides the row.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject json = data.optJSONObject(i);
            CartItem item = new CartItem();
            item.productId = "gid://shopify/Product/" + json.optString("id");
            item.title = json.optString("title");
            item.handle = json.optString("handle");
            callback.products.add(item);
        }
        callback.onResult(true);
    }
}
