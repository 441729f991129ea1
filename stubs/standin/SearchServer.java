// Stands in for the store's search-filter service (a SearchSpring-style search SaaS reached over HTTP with
// Volley), which cannot be had here.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loopback HTTP server answering /api/search/search.json from the sample store's products
 * (stubs/standin/data/storefront.json): the products whose title, vendor, type or tags hold every word of q,
 * narrowed by filter.brand and filter.collection (or category: a collection's handle, id or title), ordered
 * by sort.price / sort.title, one page of resultsPerPage (or limit products from offset), with its paging,
 * the brand facet and the sort choices.
 */
public final class SearchServer {
    private static SearchServer running;
    private final JSONObject store;

    private SearchServer(JSONObject store) {
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running. */
    public static synchronized SearchServer start(int port) {
        if (running != null) {
            return running;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            running = new SearchServer(readStore());
            http.createContext("/api/search/search.json", running::handle);
            http.createContext("/size", ex -> WidgetRoutes.size(ex, running.store));
            http.createContext("/api/v1/", ex -> WidgetRoutes.rebuy(ex, running.store));
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "SearchServer");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return running;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] bytes = search(params(ex.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException | JSONException e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    JSONObject search(Map<String, String> params) throws JSONException {
        String[] words = params.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<String> inCollection = collection(params.getOrDefault("filter.collection", params.get("category")));
        List<JSONObject> found = new ArrayList<>();
        Map<String, Integer> brands = new LinkedHashMap<>();
        JSONArray products = store.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            String text = (product.optString("title") + " " + product.optString("vendor") + " " + product.optString("productType")
                    + " " + product.optJSONArray("tags")).toLowerCase(Locale.ROOT);
            boolean matches = inCollection == null || inCollection.contains(product.getString("id"));
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (!matches) {
                continue;
            }
            brands.merge(product.optString("vendor"), 1, Integer::sum);
            if (!params.containsKey("filter.brand") || params.get("filter.brand").equals(product.optString("vendor"))) {
                found.add(product);
            }
        }
        if (params.containsKey("sort.price")) {
            Comparator<JSONObject> byPrice = Comparator.comparingDouble(SearchServer::price);
            found.sort("desc".equals(params.get("sort.price")) ? byPrice.reversed() : byPrice);
        } else if (params.containsKey("sort.title")) {
            found.sort(Comparator.comparing(p -> p.optString("title")));
        }
        int perPage = Integer.parseInt(params.getOrDefault("resultsPerPage", params.getOrDefault("limit", "20")));
        int page = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) / perPage + 1
                : Integer.parseInt(params.getOrDefault("page", "1"));
        int pages = (found.size() + perPage - 1) / perPage;
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            results.put(result(found.get(i)));
        }
        JSONArray values = new JSONArray();
        for (Map.Entry<String, Integer> brand : brands.entrySet()) {
            values.put(new JSONObject().put("value", brand.getKey()).put("count", brand.getValue()));
        }
        return new JSONObject()
                .put("pagination", new JSONObject().put("totalResults", found.size()).put("currentPage", page)
                        .put("totalPages", pages).put("nextPage", page < pages ? page + 1 : 0))
                .put("results", results)
                .put("facets", new JSONArray().put(new JSONObject().put("field", "brand").put("label", "Brand").put("values", values)))
                .put("sortList", new JSONArray()
                        .put(sort("Relevance", "RELEVANCE", false)).put(sort("Price: low to high", "PRICE", false))
                        .put(sort("Price: high to low", "PRICE", true)).put(sort("Name", "TITLE", false)));
    }

    private static JSONObject sort(String name, String key, boolean reverse) throws JSONException {
        return new JSONObject().put("name", name).put("sortKey", key).put("reverse", reverse);
    }

    private static JSONObject result(JSONObject product) throws JSONException {
        JSONObject variant = product.getJSONArray("variants").getJSONObject(0);
        JSONArray images = product.optJSONArray("images");
        return new JSONObject().put("uid", product.getString("id")).put("name", product.optString("title"))
                .put("handle", product.optString("handle")).put("brand", product.optString("vendor"))
                .put("price", String.valueOf(price(product)))
                .put("msrp", variant.optJSONObject("compareAtPrice") != null ? variant.getJSONObject("compareAtPrice").getString("amount") : null)
                .put("thumbnailImageUrl", images != null && images.length() > 0 ? images.getJSONObject(0).getString("url") : null)
                .put("available", product.optBoolean("availableForSale", true));
    }

    /** The lowest price of the product's variants. */
    private static double price(JSONObject product) {
        JSONArray variants = product.optJSONArray("variants");
        double lowest = Double.MAX_VALUE;
        for (int i = 0; i < variants.length(); i++) {
            lowest = Math.min(lowest, Double.parseDouble(variants.optJSONObject(i).optJSONObject("price").optString("amount")));
        }
        return lowest;
    }

    /** The ids of the products of the collection with handle, or null for no collection filter. */
    private List<String> collection(String handle) throws JSONException {
        if (handle == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        JSONArray collections = store.getJSONArray("collections");
        for (int i = 0; i < collections.length(); i++) {
            JSONObject collection = collections.getJSONObject(i);
            if (handle.equals(collection.optString("handle")) || handle.equals(collection.optString("id"))
                    || handle.equals(collection.optString("title"))) {
                JSONArray members = collection.getJSONArray("products");
                for (int j = 0; j < members.length(); j++) {
                    ids.add(members.getString(j));
                }
            }
        }
        return ids;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JSONObject readStore() throws IOException {
        try (InputStream in = SearchServer.class.getResourceAsStream("/standin/data/storefront.json")) {
            return new JSONObject(in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs", "standin", "data", "storefront.json")));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
