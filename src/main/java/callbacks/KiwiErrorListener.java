package callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.belrito.base.activity.BaseProductDetailActivity;

/** The sizing service failed: the product page has no size chart (g3.r_2's onErrorResponse). */
public final class KiwiErrorListener implements Response.ErrorListener {
    public final BaseProductDetailActivity.ProductCallback callback;

    public KiwiErrorListener(BaseProductDetailActivity.ProductCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.refreshDetailView(false);
    }
}
