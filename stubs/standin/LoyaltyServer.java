// Stands in for the outside services behind the loyalty pages (LoyaltyLion, Smile.io, Growave, Yotpo) and the
// shoppable video feed, which cannot be had here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loopback HTTP server answering from the sample data in stubs/standin/data/loyalty.json: each programme's page
 * template with its rewards, a customer's points (for a signature from the backend's loyalty init), sign-up, and
 * the video feed page with its product cards.
 */
public final class LoyaltyServer {
    private static LoyaltyServer running;
    private static final Pattern PAGE = Pattern.compile("^/(\\w+)/page$");
    private static final Pattern CUSTOMER = Pattern.compile("^/api/(\\w+)/customers(?:/([^/]+))?$");

    private final HttpServer server;
    private final JSONObject data;

    private LoyaltyServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running. */
    public static synchronized LoyaltyServer start(int port) {
        if (running != null) {
            return running;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            running = new LoyaltyServer(http, readData());
            http.createContext("/", running::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "LoyaltyServer");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return running;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start loyalty stand-in on port " + port, e);
        }
    }

    /**
     * The backend's loyalty init: signs the customer (Storefront id, from a customer token, or e-mail) in to
     * programme with its secret; null for an unknown programme or a request that names no customer.
     */
    public static String init(String programme, String requestBody) throws IOException {
        try {
            return init(programme, new JSONObject(requestBody));
        } catch (JSONException e) {
            return null;
        }
    }

    private static String init(String programme, JSONObject request) throws IOException, JSONException {
        String identity = request.optString("customerId", request.optString("email"));
        if (!request.optString("customerToken").isEmpty()) {
            String token = request.optString("customerToken");
            identity = token.substring(token.lastIndexOf('/') + 1);
        }
        JSONObject config = readData().getJSONObject("programmes").optJSONObject(programme);
        if (config == null || identity.isEmpty()) {
            return null;
        }
        long timestamp = Instant.now().getEpochSecond();
        return new JSONObject().put("authToken", sign(config, identity, timestamp))
                .put("authDate", Instant.ofEpochSecond(timestamp).toString()).put("authTimestamp", timestamp).toString();
    }

    private static String sign(JSONObject programme, String identity, long timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(programme.getString("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((identity + ":" + timestamp).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            Matcher page = PAGE.matcher(path);
            Matcher customer = CUSTOMER.matcher(path);
            if ("/tolstoy/feed".equals(path)) {
                send(ex, 200, "text/html", feed());
            } else if (page.matches() && programme(page.group(1)) != null) {
                send(ex, 200, "text/html", page(programme(page.group(1))));
            } else if (customer.matches() && programme(customer.group(1)) != null) {
                JSONObject programme = programme(customer.group(1));
                JSONObject request = "POST".equals(ex.getRequestMethod())
                        ? new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        : query(ex.getRequestURI().getRawQuery());
                String identity = customer.group(2) != null ? customer.group(2) : request.optString("identity");
                if (!sign(programme, identity, request.optLong("timestamp")).equals(request.optString("signature"))) {
                    send(ex, 401, "application/json", "{\"error\":\"Bad signature\"}");
                } else {
                    customer(ex, programme, identity);
                }
            } else {
                send(ex, 404, "application/json", "{\"error\":\"Not found\"}");
            }
        } catch (JSONException | RuntimeException e) {
            send(ex, 400, "application/json", "{\"error\":\"Bad request\"}");
        }
    }

    /** A customer's points and the rewards they can afford; a POST signs a new customer up. */
    private synchronized void customer(HttpExchange ex, JSONObject programme, String identity)
            throws IOException, JSONException {
        JSONObject customers = programme.getJSONObject("customers");
        JSONObject customer = customers.optJSONObject(identity);
        if ("POST".equals(ex.getRequestMethod())) {
            if (customer != null) {
                send(ex, 409, "application/json", "{\"error\":\"Already a member\"}");
                return;
            }
            customer = new JSONObject().put("points", programme.getInt("signUpPoints"));
            customers.put(identity, customer);
        } else if (customer == null) {
            send(ex, 404, "application/json", "{\"error\":\"Not a member\"}");
            return;
        }
        JSONArray affordable = new JSONArray();
        JSONArray rewards = programme.getJSONArray("rewards");
        for (int i = 0; i < rewards.length(); i++) {
            if (rewards.getJSONObject(i).getInt("points") <= customer.getInt("points")) {
                affordable.put(rewards.getJSONObject(i));
            }
        }
        send(ex, "POST".equals(ex.getRequestMethod()) ? 201 : 200, "application/json",
                new JSONObject().put("points", customer.getInt("points")).put("rewards", affordable).toString());
    }

    /** The programme's page template: its name and rewards, and the app's placeholders for the customer. */
    private static String page(JSONObject programme) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>").append(programme.optString("name"))
                .append("</h1><ul>");
        JSONArray rewards = programme.optJSONArray("rewards");
        for (int i = 0; i < rewards.length(); i++) {
            html.append("<li>").append(rewards.optJSONObject(i).optString("title")).append(": ")
                    .append(rewards.optJSONObject(i).optInt("points")).append(" points</li>");
        }
        return html.append("</ul>").append(programme.optString("placeholders")).append("</body></html>").toString();
    }

    /** The video feed: each video with a card per product that opens it in the app. */
    private String feed() {
        JSONObject feed = data.optJSONObject("feed");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>").append(feed.optString("title"))
                .append("</h1>");
        JSONArray videos = feed.optJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            html.append("<section><h2>").append(video.optString("title")).append("</h2><img src=\"")
                    .append(video.optString("poster")).append("\">");
            JSONArray products = video.optJSONArray("products");
            for (int j = 0; j < products.length(); j++) {
                JSONObject product = products.optJSONObject(j);
                html.append("<button onclick=\"Android.productCardClick('").append(product.optString("id"))
                        .append("', '").append(product.optString("imageUrl")).append("')\">")
                        .append(product.optString("title")).append("</button>");
            }
            html.append("</section>");
        }
        return html.append("</body></html>").toString();
    }

    private JSONObject programme(String name) {
        return data.optJSONObject("programmes").optJSONObject(name);
    }

    private static JSONObject query(String query) throws JSONException {
        JSONObject json = new JSONObject();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            json.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return json;
    }

    /** The sample data from the classpath if it is there, else from stubs/standin/data in the working directory. */
    private static JSONObject readData() throws IOException {
        try (InputStream in = LoyaltyServer.class.getResourceAsStream("/standin/data/loyalty.json")) {
            String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs", "standin", "data", "loyalty.json"));
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
