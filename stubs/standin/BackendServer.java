// Stands in for the app's own backend (the server behind io.swagger.client), which cannot be had here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Loopback HTTP server answering the backend calls the app makes, from the sample data in stubs/standin/data. */
public final class BackendServer {
    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();
    private static final Pattern CONFIG = Pattern.compile("^/api/v1/applications/([^/]+)/config/?$");
    private static final Pattern PREFERENCES = Pattern.compile("^/api/v1/applications/([^/]+)/preferences/?$");
    private static final Pattern STORES = Pattern.compile("^/api/v1/applications/([^/]+)/stores/?$");
    private static final Pattern STORE_LIST = Pattern.compile("\"stores\"\\s*:\\s*(\\[[^\\]]*\\])");
    private static final Pattern LOYALTY_INIT = Pattern.compile("^/api/v1/loyalty/(\\w+)/init$");
    private static final Pattern CART_CURRENCY = Pattern.compile("^/api/v1/applications/([^/]+)/cart/currency/?$");
    private static final Pattern CART_OPTION = Pattern.compile("^/api/v1/applications/([^/]+)/cart-option/([^/]+)$");
    private static final Pattern NOTIFICATIONS = Pattern.compile("^/api/v1/applications/([^/]+)/notifications/?$");
    private static final Pattern APP_ID = Pattern.compile("\"appId\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final HttpServer server;
    private final AtomicInteger refusals = new AtomicInteger();
    private final Map<String, String> preferences = new HashMap<>();
    private final SupportRoutes support = new SupportRoutes();
    private final PreviewRoutes preview = new PreviewRoutes();
    private final Map<String, String> cartCurrencies = new HashMap<>();
    private final java.util.Set<String> cartOptions = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    private volatile String configFile = "app-config.json";

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port), or returns the one already running there. */
    public static synchronized BackendServer start(int port) {
        if (port != 0 && RUNNING.containsKey(port)) {
            return RUNNING.get(port);
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http);
            http.createContext("/", backend::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "BackendServer");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            RUNNING.put(backend.port(), backend);
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        synchronized (BackendServer.class) {
            RUNNING.remove(port(), this);
        }
        server.stop(0);
    }

    /** Test hook: the next count requests are answered 503. */
    public void refuse(int count) {
        refusals.set(count);
    }

    /** The preferences that the app last sent for appId, or null. */
    public synchronized String preferences(String appId) {
        return preferences.get(appId);
    }

    /** The reviews posted for productId, as a JSON array, or null. */
    public String reviews(String productId) {
        return support.reviews(productId);
    }

    /** Test hook: the store's support answers userId's chat with message (a JSON object text). */
    public void supportReply(String userId, String message) {
        try {
            support.reply(userId, new org.json.JSONObject(message));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The chat that userId has with support, as JSON, or null. */
    public String chat(String userId) {
        return support.chat(userId);
    }

    /** Test hook: from now on the config is the sample file standin/data/name. */
    public void serveConfig(String name) {
        configFile = name;
    }

    /** Whether the cart with this token has the store's cart option. */
    public boolean hasCartOption(String cartToken) {
        return cartOptions.contains(cartToken);
    }

    /** The cart lines and currency that the app last asked to re-price for appId, or null. */
    public synchronized String cartCurrency(String appId) {
        return cartCurrencies.get(appId);
    }

    /** POST adds the store's cart option to a cart (by token), DELETE takes it off; the cart's options are answered. */
    private boolean cartOption(HttpExchange ex) throws IOException {
        Matcher option = CART_OPTION.matcher(ex.getRequestURI().getRawPath());
        if (!option.matches()) {
            return false;
        }
        String token = URLDecoder.decode(option.group(2), StandardCharsets.UTF_8);
        if ("POST".equals(ex.getRequestMethod())) {
            cartOptions.add(token);
        } else if ("DELETE".equals(ex.getRequestMethod())) {
            cartOptions.remove(token);
        } else {
            send(ex, 405, error(405, "Method not allowed"));
            return true;
        }
        com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
        answer.addProperty("cartToken", token);
        answer.addProperty("active", cartOptions.contains(token));
        send(ex, 200, answer.toString());
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (refusals.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
                send(ex, 503, error(503, "Service unavailable"));
                return;
            }
            if (support.handle(ex, body)) {
                return;
            }
            if (preview.handle(ex, body)) {
                return;
            }
            Matcher p = PREFERENCES.matcher(ex.getRequestURI().getRawPath());
            if (p.matches() && "PUT".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    preferences.put(URLDecoder.decode(p.group(1), StandardCharsets.UTF_8), body);
                }
                send(ex, 200, body);
                return;
            }
            Matcher st = STORES.matcher(ex.getRequestURI().getRawPath());
            if (st.matches() && "GET".equals(ex.getRequestMethod())) {
                Matcher stores = STORE_LIST.matcher(String.valueOf(readConfig(configFile)));
                send(ex, 200, stores.find() ? stores.group(1) : "[]");
                return;
            }
            Matcher loyalty = LOYALTY_INIT.matcher(ex.getRequestURI().getRawPath());
            if (loyalty.matches() && "POST".equals(ex.getRequestMethod())) {
                String signIn = LoyaltyServer.init(loyalty.group(1), body);
                send(ex, signIn == null ? 400 : 200, signIn == null ? error(400, "Unknown programme or customer") : signIn);
                return;
            }
            Matcher c = CART_CURRENCY.matcher(ex.getRequestURI().getRawPath());
            if (c.matches() && "PUT".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    cartCurrencies.put(URLDecoder.decode(c.group(1), StandardCharsets.UTF_8), body);
                }
                send(ex, 200, body);
                return;
            }
            if (cartOption(ex)) {
                return;
            }
            if (ex.getRequestURI().getRawPath().equals("/api/v1/preview/application-properties")) {
                send(ex, 200, previewProperties(ex.getRequestURI().getRawQuery()));
                return;
            }
            if (NOTIFICATIONS.matcher(ex.getRequestURI().getRawPath()).matches() && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, notifications(ex.getRequestURI().getRawQuery()));
                return;
            }
            if ("/api/v1/customers/delete".equals(ex.getRequestURI().getRawPath()) && "POST".equals(ex.getRequestMethod())) {
                com.google.gson.JsonElement token = com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("customerToken");
                boolean deleted = token != null && !token.isJsonNull() && StorefrontServer.deleteCustomer(token.getAsString());
                send(ex, deleted ? 200 : 404, deleted ? "{}" : error(404, "Unknown customer"));
                return;
            }
            Matcher m = CONFIG.matcher(ex.getRequestURI().getRawPath());
            if (!m.matches()) {
                send(ex, 404, error(404, "Not found"));
                return;
            }
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, error(405, "Method not allowed"));
                return;
            }
            String appId = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
            String config = readConfig(configFile);
            if (config == null) {
                send(ex, 500, error(500, "No application config"));
                return;
            }
            Matcher id = APP_ID.matcher(config);
            if (id.find() && !id.group(1).equals(appId)) {
                // The other stores of a multi-store app share the sample store's config.
                if (!config.contains("{\"appId\": \"" + appId + "\"")) {
                    send(ex, 404, error(404, "Unknown application"));
                    return;
                }
                config = config.replace(id.group(), "\"appId\": \"" + appId + "\"");
            }
            send(ex, 200, config);
        } catch (RuntimeException e) {
            send(ex, 500, error(500, "Server error"));
        }
    }

    /** The preview tools' properties for version= : forceUpdate when it is below the config's minVersion. */
    private String previewProperties(String query) throws IOException {
        String[] have = query.substring(query.indexOf('=') + 1).split("\\.");
        String[] need = com.google.gson.JsonParser.parseString(readConfig(configFile)).getAsJsonObject()
                .getAsJsonObject("settings").get("minVersion").getAsString().split("\\.");
        int order = 0;
        for (int i = 0; i < Math.max(have.length, need.length) && order == 0; i++) {
            order = Integer.compare(i < have.length ? Integer.parseInt(have[i]) : 0, i < need.length ? Integer.parseInt(need[i]) : 0);
        }
        return "{\"forceUpdate\":" + (order < 0) + "}";
    }

    /** A page (page=, from 1, of size= items) of the sample store's in-app notifications: {"results": [...]}. */
    private String notifications(String query) throws IOException {
        Map<String, Integer> args = new HashMap<>();
        for (String pair : query.split("&")) {
            args.put(pair.substring(0, pair.indexOf('=')), Integer.parseInt(pair.substring(pair.indexOf('=') + 1)));
        }
        com.google.gson.JsonArray all = com.google.gson.JsonParser.parseString(readConfig(configFile)).getAsJsonObject()
                .getAsJsonArray("notifications");
        com.google.gson.JsonArray page = new com.google.gson.JsonArray();
        for (int i = (args.get("page") - 1) * args.get("size"); i < Math.min(all.size(), args.get("page") * args.get("size")); i++) {
            page.add(all.get(i));
        }
        com.google.gson.JsonObject reply = new com.google.gson.JsonObject();
        reply.add("results", page);
        return reply.toString();
    }

    /** The config from the classpath if it is there, else from stubs/standin/data in the working directory. */
    private static String readConfig(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/standin/data/" + name)) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        Path file = Path.of("stubs", "standin", "data", name);
        return Files.isRegularFile(file) ? Files.readString(file) : null;
    }

    private static String error(int status, String message) {
        return "{\"status\":" + status + ",\"error\":\"" + message + "\"}";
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
