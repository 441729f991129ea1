/*
 * Handles a failed Volley request for recommended products by telling the callback false,
 * whichever error arrived.
 */
package errorlisteners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import holders.ServiceCounterHolder;

import queries.RecommendedProductsCallback;

/** Rebuy could not answer: the recommended row is hidden. */
public final class RebuyErrorListener implements Response.ErrorListener {
    public final ServiceCounterHolder<String> url;
    public final RecommendedProductsCallback callback;

    public RebuyErrorListener(ServiceCounterHolder<String> url, RecommendedProductsCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every VolleyError gives the same false, so the callback cannot tell a timeout from a
        // server error.
        callback.onResult(false);
    }
}
