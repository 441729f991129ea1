// Stands in for the product page's outside widgets reached over HTTP with Volley, which cannot be had here:
// the Kiwi Sizing size-chart service and the Rebuy recommendation engine. SearchServer hands their paths here.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers from the sample store (stubs/standin/data/storefront.json):
 * /size?product=..&collections=..&tags=..&type=.. is the page of the first of the store's sizeCharts that names one
 * of the product's collections (given, or holding it in the store), tags or type, empty when none does;
 * /api/v1/products/{recommended,similar_products,top_sellers,trending_products} and /api/v1/custom/id/{id} give
 * {"data": [products]} for the shopify_product_ids (or cart[items][n][product_id]) asked about, at most limit:
 * recommended shares a collection with them, similar their type or a tag, top sellers by the store's bestSelling rank,
 * trending the newest, custom the store's rebuyLists list; the products asked about are left out.
 */
final class WidgetRoutes {
    private WidgetRoutes() {
    }

    static void size(HttpExchange ex, JSONObject store) throws IOException {
        try {
            JSONObject query = query(ex.getRequestURI().getRawQuery());
            Set<String> keys = new HashSet<>(Arrays.asList(
                    (query.optString("collections") + "," + query.optString("tags")).split(",")));
            keys.add(query.optString("type"));
            keys.addAll(collections(store, "gid://shopify/Product/" + query.optString("product")));
            JSONArray charts = store.getJSONArray("sizeCharts");
            for (int i = 0; i < charts.length(); i++) {
                JSONObject chart = charts.getJSONObject(i);
                if (!java.util.Collections.disjoint(keys, strings(chart.getJSONArray("for")))) {
                    StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>")
                            .append(chart.getString("title")).append("</h1><table>");
                    JSONArray rows = chart.getJSONArray("rows");
                    for (int r = 0; r < rows.length(); r++) {
                        html.append("<tr><td>").append(String.join("</td><td>", strings(rows.getJSONArray(r))))
                                .append("</td></tr>");
                    }
                    send(ex, 200, "text/html", html.append("</table></body></html>").toString());
                    return;
                }
            }
            send(ex, 200, "text/html", "");
        } catch (JSONException | RuntimeException e) {
            send(ex, 400, "text/html", "");
        }
    }

    static void rebuy(HttpExchange ex, JSONObject store) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            JSONObject query = query(ex.getRequestURI().getRawQuery());
            Set<String> asked = new HashSet<>();
            for (String key : (Iterable<String>) query::keys) {
                if (key.equals("shopify_product_ids") || key.endsWith("[product_id]")) {
                    for (String id : query.getString(key).split(",")) {
                        asked.add("gid://shopify/Product/" + id.substring(id.lastIndexOf('/') + 1));
                    }
                }
            }
            JSONArray products = store.getJSONArray("products");
            List<JSONObject> found = new ArrayList<>();
            Set<String> related = new HashSet<>();
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (asked.contains(product.getString("id"))) {
                    related.addAll(keys(store, product, path.endsWith("/similar_products")));
                }
            }
            if (path.startsWith("/api/v1/custom/id/")) {
                JSONArray list = store.getJSONObject("rebuyLists").getJSONArray(path.substring(18));
                for (int i = 0; i < list.length(); i++) {
                    for (int j = 0; j < products.length(); j++) {
                        if (products.getJSONObject(j).getString("id").equals(list.getString(i))) {
                            found.add(products.getJSONObject(j));
                        }
                    }
                }
            }
            for (int i = 0; i < products.length() && !path.startsWith("/api/v1/custom/"); i++) {
                JSONObject product = products.getJSONObject(i);
                if (path.endsWith("/top_sellers") || path.endsWith("/trending_products") || !java.util.Collections
                        .disjoint(keys(store, product, path.endsWith("/similar_products")), related)) {
                    found.add(product);
                }
            }
            if (path.endsWith("/top_sellers")) {
                found.sort(Comparator.comparingInt(p -> p.optInt("bestSelling")));
            } else if (path.endsWith("/trending_products")) {
                found.sort(Comparator.comparing((JSONObject p) -> p.optString("createdAt")).reversed());
            }
            JSONArray data = new JSONArray();
            for (JSONObject product : found) {
                if (!asked.contains(product.getString("id")) && data.length() < query.optInt("limit", 10)) {
                    String id = product.getString("id");
                    data.put(new JSONObject().put("id", Long.parseLong(id.substring(id.lastIndexOf('/') + 1)))
                            .put("title", product.getString("title")).put("handle", product.getString("handle")));
                }
            }
            send(ex, 200, "application/json", new JSONObject().put("data", data).toString());
        } catch (JSONException | RuntimeException e) {
            send(ex, 404, "application/json", "{\"error\":\"Not found\"}");
        }
    }

    /** What relates product to others: its type and tags when similar, else its collections. */
    private static List<String> keys(JSONObject store, JSONObject product, boolean similar) throws JSONException {
        List<String> keys = similar ? strings(product.getJSONArray("tags")) : collections(store, product.getString("id"));
        if (similar) {
            keys.add(product.getString("productType"));
        }
        return keys;
    }

    /** The handles of the store's collections holding the product with id. */
    private static List<String> collections(JSONObject store, String id) throws JSONException {
        List<String> handles = new ArrayList<>();
        JSONArray collections = store.getJSONArray("collections");
        for (int i = 0; i < collections.length(); i++) {
            if (strings(collections.getJSONObject(i).getJSONArray("products")).contains(id)) {
                handles.add(collections.getJSONObject(i).getString("handle"));
            }
        }
        return handles;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private static JSONObject query(String query) throws JSONException {
        JSONObject json = new JSONObject();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            json.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return json;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
