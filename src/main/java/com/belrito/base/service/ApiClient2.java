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
        BelritoApplication.instance.apiClient.executeAsync("POST", "/api/v1/integrations/reviews/" + java.net.URLEncoder.encode(reviewId, java.nio.charset.StandardCharsets.UTF_8) + "/vote",
                "{\"helpful\":" + helpful + "}", body -> body, new Reply(callback));
    }

    /** One page (from 1) of a product's reviews, as a ProductReviewResponseWrapper. */
    public static void loadReviews(String productId, int page, ResultCallback callback) {
        BelritoApplication.instance.apiClient.executeAsync("GET", "/api/v1/integrations/reviews?productId="
                + java.net.URLEncoder.encode(productId, java.nio.charset.StandardCharsets.UTF_8) + "&page=" + page, null,
                body -> {
                    try {
                        return new io.swagger.client.model.ProductReviewResponseWrapper(new JSONObject(body));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }, new Reply(callback));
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
    /** A page of the customer's in-app notifications (10 a page), as a NotificationListPaginatedDto. */
    public static void getNotifications(int page, ResultCallback callback) {
        BelritoApplication application = BelritoApplication.instance;
        application.apiClient.executeAsync("GET", "/api/v1/applications/" + application.appId + "/notifications?page=" + page
                + "&size=10", null, body -> new com.google.gson.Gson().fromJson(body,
                io.swagger.client.model.NotificationListPaginatedDto.class), new Reply(callback));
    }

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

    /** Loads the customer's cart (its id is kept as "cartId") with the kept discount codes and gift cards applied. */
    public static void refreshCart(android.content.Context context, ResultCallback callback) {
        String cartId = com.belrito.base.util.CommonFunctions.getSessionId();
        if (cartId == null) {
            BelritoApplication.instance.setCart(null);
            callback.onResult(true, null);
            return;
        }
        // The discount codes and gift cards the customer kept ("discountCodeList", "giftCodeList") are the cart's.
        List<String> codes = new ArrayList<>(BelritoApplication.instance.preferences
                .getStringSet("discountCodeList", new java.util.HashSet<>()));
        List<String> giftCards = new ArrayList<>(BelritoApplication.instance.preferences
                .getStringSet("giftCodeList", new java.util.HashSet<>()));
        com.shopify.buy3.Storefront.MutationQuery query = com.shopify.buy3.Storefront.mutation(
                root -> root.cartDiscountCodesUpdate(new com.shopify.graphql.support.ID(cartId), codes,
                        app.tasks2.CartFieldSet.DEFAULT).cartGiftCardCodesUpdate(new com.shopify.graphql.support.ID(cartId),
                        giftCards, app.tasks2.CartFieldSet.DEFAULT));
        BelritoApplication.instance.getGraphClient().mutateGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.Mutation>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.Mutation> response) {
                        if (response.hasErrors() || response.data() == null) {
                            callback.onResult(false, new Object[] {response.hasErrors() ? response.formatErrorMessage() : null});
                            return;
                        }
                        com.shopify.buy3.Storefront.Cart cart = response.data().getCartGiftCardCodesUpdate().getCart();
                        BelritoApplication.instance.setCart(cart);
                        callback.onResult(true, new Object[] {cart});
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        callback.onResult(false, new Object[] {error.getMessage()});
                    }
                });
    }
    /** Sets a cart line's quantity, or removes the line when the quantity is null; the changed cart is kept. */
    public static void updateCart(Integer quantity, String lineId, ResultCallback callback) {
        com.shopify.graphql.support.ID cartId = new com.shopify.graphql.support.ID(com.belrito.base.util.CommonFunctions.getSessionId());
        com.shopify.graphql.support.ID line = new com.shopify.graphql.support.ID(lineId);
        com.shopify.buy3.Storefront.MutationQuery query = com.shopify.buy3.Storefront.mutation(root -> {
            if (quantity == null) {
                root.cartLinesRemove(cartId, line, app.tasks2.CartFieldSet.DEFAULT);
            } else {
                root.cartLinesUpdate(cartId, line, quantity, app.tasks2.CartFieldSet.DEFAULT);
            }
        });
        BelritoApplication.instance.getGraphClient().mutateGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.Mutation>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.Mutation> response) {
                        com.shopify.buy3.Storefront.CartPayload payload = response.data() == null ? null
                                : quantity == null ? response.data().getCartLinesRemove() : response.data().getCartLinesUpdate();
                        if (response.hasErrors() || payload == null || payload.getCart() == null) {
                            callback.onResult(false, new Object[] {response.hasErrors() ? response.formatErrorMessage() : null});
                            return;
                        }
                        BelritoApplication.instance.setCart(payload.getCart());
                        callback.onResult(true, new Object[] {payload.getCart()});
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        callback.onResult(false, new Object[] {error.getMessage()});
                    }
                });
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
