package tracking;

import com.belrito.BelritoApplication;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends one event of the customer's profile to Klaviyo's client events API, in the background. */
public final class KlaviyoTracker {
    public static void track(String metric, JSONObject profile, String endpoint) {
        // Each event gets a new thread, which keeps the network call off the caller's thread.
        new Thread(() -> {
            try {
                JSONObject event = new JSONObject().put("metric", metric).put("profile", profile);
                // The app id is appended to endpoint as it is, so endpoint must end where the id
                // belongs.
                HttpURLConnection http = (HttpURLConnection) new URL(endpoint + BelritoApplication.instance.appId).openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(event.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code completes the exchange; the code itself is not
                // checked.
                http.getResponseCode();
            } catch (Exception ignored) {
                // an event that cannot be sent is dropped
            }
        }).start();
    }
}
