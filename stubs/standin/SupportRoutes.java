// Stands in for the chat (and reviews) part of the app's own backend: BackendServer hands these paths here.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Chat conversations kept per user, each message a JSON object, built from what the app posts. */
final class SupportRoutes {
    private static final Pattern MESSAGES = Pattern.compile("^/api/chat/([^/]+)/messages/?$");
    private static final Pattern VOTE = Pattern.compile("^/api/v1/integrations/reviews/([^/]+)/vote/?$");

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> chats = new LinkedHashMap<>();
    private final Map<String, JSONArray> reviews = new LinkedHashMap<>();

    /** Answers ex and returns true when its path is one of these routes. */
    synchronized boolean handle(HttpExchange ex, String body) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        try {
            if (path.equals("/authenticate") && method.equals("POST")) {
                JSONObject request = new JSONObject(body);
                String token = UUID.randomUUID().toString();
                tokens.put(token, request.getString("userId"));
                send(ex, 200, new JSONObject().put("token", token).put("userId", request.getString("userId")));
                return true;
            }
            if (path.startsWith("/api/v1/integrations/reviews")) {
                return reviews(ex, path, method, body);
            }
            Matcher m = MESSAGES.matcher(path);
            if (!path.startsWith("/api/chat")) {
                return false;
            }
            String user = tokens.get(bearer(ex));
            if (user == null && !method.equals("GET")) {
                send(ex, 401, new JSONObject().put("error", "Not authenticated"));
            } else if (path.equals("/api/chat") && method.equals("GET")) {
                String userId = query(ex, "userId");
                JSONObject chat = userId == null ? null : chats.get(userId);
                send(ex, 200, chat != null ? chat : new JSONObject().put("userId", userId).put("messages", new JSONArray()));
            } else if (path.equals("/api/chat") && method.equals("POST")) {
                JSONObject request = new JSONObject(body);
                JSONObject chat = chats.get(user);
                if (chat == null) {
                    chat = new JSONObject().put("id", "c" + (chats.size() + 1)).put("userId", user).put("messages", new JSONArray());
                    chats.put(user, chat);
                }
                for (String key : new String[] {"subject", "type", "productId"}) {
                    if (request.has(key)) {
                        chat.put(key, request.get(key));
                    }
                }
                add(chat, user, request.optString("content"));
                send(ex, 200, chat);
            } else if (m.matches() && method.equals("POST")) {
                JSONObject chat = chats.get(user);
                if (chat == null || !chat.getString("id").equals(URLDecoder.decode(m.group(1), StandardCharsets.UTF_8))) {
                    send(ex, 404, new JSONObject().put("error", "No such chat"));
                } else {
                    send(ex, 200, add(chat, user, new JSONObject(body).optString("content")));
                }
            } else {
                send(ex, 404, new JSONObject().put("error", "Not found"));
            }
        } catch (JSONException e) {
            send(ex, 400, "{\"error\":\"Bad request\"}");
        }
        return true;
    }

    /** Keeps a posted review (stars 1-5 and a text required), counts votes, and pages a product's reviews with their summary. */
    private boolean reviews(HttpExchange ex, String path, String method, String body) throws IOException, JSONException {
        Matcher vote = VOTE.matcher(path);
        if (path.matches("^/api/v1/integrations/reviews/?$") && method.equals("POST")) {
            JSONObject review = new JSONObject(body);
            int rating = review.optInt("rating");
            if (rating < 1 || rating > 5 || review.optString("body").isEmpty() || !review.has("productId")) {
                send(ex, 400, new JSONObject().put("error", "A review needs its product, 1 to 5 stars and a text"));
                return true;
            }
            JSONArray list = reviews.computeIfAbsent(review.getString("productId"), k -> new JSONArray());
            int pictures = review.has("pictures") ? review.getJSONArray("pictures").length() : 0;
            review.remove("pictures");
            review.put("id", review.getString("productId") + "-r" + (list.length() + 1)).put("pictureCount", pictures)
                    .put("helpfulCount", 0).put("unhelpfulCount", 0).put("date", Instant.now().toString());
            list.put(review);
            send(ex, 200, review);
        } else if (vote.matches() && method.equals("POST")) {
            String id = URLDecoder.decode(vote.group(1), StandardCharsets.UTF_8);
            JSONArray list = reviews.get(id.substring(0, Math.max(id.lastIndexOf("-r"), 0)));
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject review = list.getJSONObject(i);
                if (review.getString("id").equals(id)) {
                    String key = new JSONObject(body).optBoolean("helpful") ? "helpfulCount" : "unhelpfulCount";
                    send(ex, 200, review.put(key, review.getLong(key) + 1));
                    return true;
                }
            }
            send(ex, 404, new JSONObject().put("error", "No such review"));
        } else if (method.equals("GET")) {
            JSONArray list = reviews.getOrDefault(String.valueOf(query(ex, "productId")), new JSONArray());
            String p = query(ex, "page");
            int page = p == null ? 1 : Integer.parseInt(p);
            JSONArray items = new JSONArray();
            double sum = 0;
            for (int i = 0; i < list.length(); i++) {
                sum += list.getJSONObject(i).getInt("rating");
                if (i >= (page - 1) * 10 && i < page * 10) {
                    items.put(list.getJSONObject(list.length() - 1 - i));
                }
            }
            send(ex, 200, new JSONObject().put("total", list.length()).put("averageRating", list.length() == 0 ? 0 : sum / list.length())
                    .put("reviews", items));
        } else {
            send(ex, 404, new JSONObject().put("error", "Not found"));
        }
        return true;
    }

    synchronized String reviews(String productId) {
        JSONArray list = reviews.get(productId);
        return list == null ? null : list.toString();
    }

    synchronized String chat(String userId) {
        JSONObject chat = chats.get(userId);
        return chat == null ? null : chat.toString();
    }

    private static JSONObject add(JSONObject chat, String user, String content) throws JSONException {
        JSONArray list = chat.getJSONArray("messages");
        JSONObject message = new JSONObject().put("id", "m" + (list.length() + 1)).put("userId", user)
                .put("content", content).put("date", Instant.now().toString());
        list.put(message);
        return message;
    }

    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    static String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static void send(HttpExchange ex, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
