package androidx.coordinatorlayout.widget;

import com.belrito.BelritoApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's merged outline: the customer's Klaviyo profile. */
public final class a_2 {
    public static JSONObject c() {
        try {
            return new JSONObject().put("anonymous_id", BelritoApplication.instance.preferences.getString("deviceId", ""));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
