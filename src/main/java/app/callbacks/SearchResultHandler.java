/*
 * Serves two callback interfaces through two Object fields. As a RequestCallback, target is a
 * shipping fragment and data a CustomerProfile, and the result is posted to the UI thread as a
 * kind-0 AddressEditTask. As a Volley response listener, target is a ResultCallback and data the
 * query string, and the JSON response goes straight to the callback.
 */
package app.callbacks;

import com.android.volley.Response;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.service.ErrorLogger;
import com.belrito.base.service.RequestCallback;
import com.belrito.base.service.ResultCallback;

import org.json.JSONObject;

public final class SearchResultHandler implements RequestCallback, Response.Listener {
    public final Object target;
    public final Object data;

    public SearchResultHandler(Object target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onComplete(boolean success, Object[] results) {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        CustomerProfile profile = (CustomerProfile) data;
        // A fragment detached before the result arrives has no activity to post to, so the result
        // is dropped.
        android.app.Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new AddressEditTask(fragment, success, profile, results));
        }
    }

    @Override
    public void onResponse(Object response) {
        ResultCallback callback = (ResultCallback) target;
        String query = (String) data;
        JSONObject json = (JSONObject) response;
        // If the callback throws while handling the response, the error is logged with the query
        // and the callback is called again with false.
        try {
            callback.onResult(true, json);
        } catch (Exception error) {
            ErrorLogger.log(query, error, "SearchSpring", "searchSpring", null);
            callback.onResult(false);
        }
    }
}
