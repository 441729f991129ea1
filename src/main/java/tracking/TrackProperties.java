/*
 * Posts a named event with its properties as JSON on a new thread, so the caller returns at once
 * and never waits on the network. The body nests the metric name under data and attributes, and
 * the URL is completed with the public key read from the integration settings.
 */
package tracking;

import android.util.Log;

import com.belrito.base.model.Integration;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts the app's client events to Klaviyo, under the store's public Klaviyo key. */
public class TrackProperties {

    /** Sends event name with its properties to url (which ends in the company id) in the background. */
    public static void trackEvent(String name, JSONObject properties, String url) {
        new Thread(() -> {
            try {
                JSONObject attributes = new JSONObject().put("metric", new JSONObject()
                        .put("data", new JSONObject().put("type", "metric")
                                .put("attributes", new JSONObject().put("name", name))))
                        .put("properties", properties);
                JSONObject event = new JSONObject().put("data",
                        new JSONObject().put("type", "event").put("attributes", attributes));
                // The public key is appended with no separator, so url must already end at the
                // point where the key belongs.
                HttpURLConnection connection = (HttpURLConnection) new URL(url
                        + Integration.getSetting("klaviyo", "publicKey")).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("revision", "2023-07-15");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(event.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code sends the request and waits for the answer; the code
                // is only logged, and a refused event is not retried.
                Log.i("Klaviyo", name + " " + connection.getResponseCode());
            } catch (IOException | JSONException e) {
                // Network and JSON errors are logged with the event name and the event is dropped;
                // other exceptions are not caught here.
                Log.w("Klaviyo", name + " not sent", e);
            }
        }).start();
    }
}
