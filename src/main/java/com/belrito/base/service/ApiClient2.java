package com.belrito.base.service;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.MultiStoreDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's calls to its backend, each reporting to a ResultCallback. */
public class ApiClient2 {

    /** Sends the customer's app preferences (notification and language choices) to the backend. */
    public static void updatePreferences(HashMap<String, Integer> preferences, ResultCallback callback) {
        BelritoApplication application = BelritoApplication.instance;
        application.apiClient.executeAsync("PUT", "/api/v1/applications/" + application.appId + "/preferences",
                new JSONObject(preferences).toString(), body -> body, new Reply(callback));
    }

    /** The stores that share the app, as a List<MultiStoreDto>. */
    public static void getMultiStores(ResultCallback callback) {
        BelritoApplication application = BelritoApplication.instance;
        application.apiClient.executeAsync("GET", "/api/v1/applications/" + application.appId + "/stores", null,
                body -> {
                    List<MultiStoreDto> stores = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(body);
                        for (int i = 0; i < array.length(); i++) {
                            stores.add(MultiStoreDto.fromJson(array.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return stores;
                }, new Reply(callback));
    }
    /** Votes a product review helpful or not helpful. */
    public static void voteReview(String reviewId, boolean helpful, ResultCallback callback) {
        BelritoApplication.instance.apiClient.executeAsync("POST", "/api/v1/integrations/reviews/" + reviewId + "/vote",
                "{\"helpful\":" + helpful + "}", body -> body, new Reply(callback));
    }

    /** Asks the backend to re-price the cart's lines (variant id to quantity) in the chosen currency. */
    public static void updateCartCurrency(HashMap<String, Integer> quantities, ResultCallback callback) {
        BelritoApplication application = BelritoApplication.instance;
        Map<String, Object> request = new HashMap<>();
        request.put("currencyCode", application.getSelectedCurrency() == null ? null : application.getSelectedCurrency().code);
        request.put("lines", quantities);
        String body = new JSONObject(request).toString();
        application.apiClient.executeAsync("PUT", "/api/v1/applications/" + application.appId + "/cart/currency",
                body, text -> text, new Reply(callback));
    }

    /** Hands an ApiCallback's outcome on to a ResultCallback. */
    static final class Reply implements ApiCallback<Object> {
        private final ResultCallback callback;

        Reply(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void a(ApiException e, int statusCode, Map<String, List<String>> headers) {
            callback.onResult(false, new Object[] {e});
        }

        @Override
        public void b(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void c(Object result, int statusCode, Map<String, List<String>> headers) {
            callback.onResult(true, new Object[] {result});
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** Fetches the web shop pages with these Storefront ids and keeps them; callback is told when all have answered. */
    public static void fetchPagesByIds(List<String> ids, ResultCallback callback) {
        java.util.concurrent.atomic.AtomicInteger left = new java.util.concurrent.atomic.AtomicInteger(ids.size());
        for (String id : ids) {
            com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(root -> root.node(
                    new com.shopify.graphql.support.ID(id), node -> node.onPage(page -> page.handle().title().body())));
            BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new PageQueryCallback((ok, args) -> {
                if (left.decrementAndGet() == 0) {
                    callback.onResult(true, null);
                }
            }));
        }
    }
}
