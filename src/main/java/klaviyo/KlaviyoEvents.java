/*
 * Turns event models into attribute maps through their public fields, nests them in the JSON event
 * shape that Klaviyo's client API takes, and posts that JSON from a background thread. Callers
 * build the profile and properties maps with toAttributes, pass them through buildEvent, then hand
 * the resulting string to post.
 */
package klaviyo;

import com.belrito.base.model.Integration;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/** Builds Klaviyo client events and posts them to the store's Klaviyo account. */
public class KlaviyoEvents {

    /** The public fields of model as attributes. */
    public static Map<String, Object> toAttributes(Object model) {
        Map<String, Object> attributes = new HashMap<>();
        // getFields includes inherited public fields, so an OrderProfileBuilder gives both
        // external_id and cart_id.
        for (Field field : model.getClass().getFields()) {
            try {
                attributes.put(field.getName(), field.get(model));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return attributes;
    }

    public static Map<String, Object> wrapProperties(Map<String, Object> attributes) {
        return attributes;
    }

    public static String buildEvent(String metric, Map<String, Object> profile, Map<String, Object> properties) {
        Map<String, Object> attributes = new HashMap<>();
        // Each part sits under data with a type and attributes; Map.of rejects null values, so
        // metric and profile must be non-null.
        attributes.put("metric", Map.of("data", Map.of("type", "metric", "attributes", Map.of("name", metric))));
        attributes.put("profile", Map.of("data", Map.of("type", "profile", "attributes", profile)));
        attributes.put("properties", properties);
        return new JSONObject(Map.of("data", Map.of("type", "event", "attributes", attributes))).toString();
    }

    /** Posts event to url followed by the store's Klaviyo public key, in the background. */
    public static void post(String url, String event) {
        // The key is read on the calling thread and appended straight to url, so url must end
        // where the key belongs.
        String key = Integration.getSetting("klaviyo", "publicKey");
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url + key).openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("revision", "2024-02-15");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(event.getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code makes the request complete; the code itself is not
                // checked.
                conn.getResponseCode();
                conn.disconnect();
            } catch (Exception e) {
                android.util.Log.w("KlaviyoEvents", "event not sent", e);
            }
        });
    }
}
