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

/** Signs the sample store's merchant in, giving a new preview token each time; other credentials are refused. */
final class PreviewRoutes {
    static final String EMAIL = "owner@belrito.test";
    static final String PASSWORD = "preview-2026";

    /** Answers ex and returns true when its path is the login route. */
    boolean handle(HttpExchange ex, String body) throws IOException {
        if (!ex.getRequestURI().getRawPath().equals("/api/v1/mobile/login") || !ex.getRequestMethod().equals("POST")) {
            return false;
        }
        try {
            JSONObject request = new JSONObject(body);
            if (EMAIL.equals(request.optString("email")) && PASSWORD.equals(request.optString("password"))) {
                send(ex, 200, new JSONObject().put("token", UUID.randomUUID().toString()).put("shopId", "belrito")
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
