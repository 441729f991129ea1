// Stands in for the merchant login of the app's own backend (the preview tools): BackendServer hands
// this path here.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the sample store's merchant in, giving a new preview token each time; other credentials are refused.
 * A preview token that it gave is exchanged for an access token (/authenticate/preview).
 */
final class PreviewRoutes {
    static final String EMAIL = "owner@belrito.test";
    static final String PASSWORD = "preview-2026";
    private final java.util.Set<String> tokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Answers ex and returns true when its path is the login route. */
    boolean handle(HttpExchange ex, String body) throws IOException {
        if (ex.getRequestURI().getRawPath().equals("/authenticate/preview") && ex.getRequestMethod().equals("POST")) {
            try {
                boolean known = tokens.contains(new JSONObject(body).optString("userId"));
                send(ex, known ? 200 : 401, known ? new JSONObject().put("token", UUID.randomUUID().toString()).toString()
                        : "{\"status\":401,\"error\":\"Unknown preview token\"}");
            } catch (JSONException e) {
                send(ex, 400, "{\"status\":400,\"error\":\"Bad request\"}");
            }
            return true;
        }
        if (!ex.getRequestURI().getRawPath().equals("/api/v1/mobile/login") || !ex.getRequestMethod().equals("POST")) {
            return false;
        }
        try {
            JSONObject request = new JSONObject(body);
            if (EMAIL.equals(request.optString("email")) && PASSWORD.equals(request.optString("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                send(ex, 200, new JSONObject().put("token", token).put("shopId", "belrito")
                        .put("userId", "1").put("role", "OWNER").toString());
            } else {
                send(ex, 400, "{\"status\":400,\"error\":\"login.invalid\"}");
            }
        } catch (JSONException e) {
            send(ex, 400, "{\"status\":400,\"error\":\"Bad request\"}");
        }
        return true;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
