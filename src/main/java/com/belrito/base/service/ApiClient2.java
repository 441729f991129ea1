/*
 * Wraps the app's remote calls in one pattern: each static method builds a request, starts it
 * asynchronously and reports to a ResultCallback with a success flag and a results array. Calls to
 * the app's own backend go through BelritoApplication's apiClient, with a converter that turns the
 * response text into the result, and Reply adapts that client's callbacks. Cart, blog, article,
 * collection, page and variant calls build Storefront GraphQL queries or mutations and enqueue
 * them on the shared graph client. Cart results are stored with BelritoApplication.setCart, and
 * the cart id lives in preferences under "cartId", which addToCart writes and recreateCart clears.
 */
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
        // The setting that changed goes with the settings, and the chosen currency with it.
        Map<String, Object> request = new HashMap<>(preferences);
        // The caller's map is copied rather than filled, so it keeps only its integer entries; a
        // key named changedSetting or currencyCode in it would be overwritten here.
        request.put("changedSetting", com.belrito.base.util.CommonFunctions.getChangedSetting());
        // With no selected currency the entry's value is null instead of the code lookup throwing.
        request.put("currencyCode", application.getSelectedCurrency() == null ? null : application.getSelectedCurrency().code);
        // The path embeds the application's appId; body -> body hands the raw response text on
        // unchanged, and Reply reports it as results[0].
        application.apiClient.executeAsync("PUT", "/api/v1/applications/" + application.appId + "/preferences",
                new JSONObject(request).toString(), body -> body, new Reply(callback));
    }

    /** The stores that share the app, as a List<MultiStoreDto>. */
    public static void getMultiStores(ResultCallback callback) {
        BelritoApplication application = BelritoApplication.instance;
        // The converter below runs on the response text, and its list becomes results[0] of a
        // successful callback.
        application.apiClient.executeAsync("GET", "/api/v1/applications/" + application.appId + "/stores", null,
                body -> {
                    List<MultiStoreDto> stores = new ArrayList<>();
                    try {
                        // The body must be a JSON array of store objects; an empty array gives an
                        // empty list, which is still reported as success.
                        JSONArray array = new JSONArray(body);
                        for (int i = 0; i < array.length(); i++) {
                            stores.add(MultiStoreDto.fromJson(array.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        // JSONException is checked and the converter lambda can't throw it, so it
                        // is rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                    return stores;
                }, new Reply(callback));
    }
    /** Votes a product review helpful or not helpful. */
    public static void voteReview(String reviewId, boolean helpful, ResultCallback callback) {
        // The id is URL-encoded so characters such as a slash stay inside one path segment; the
        // body is built by concatenation, so helpful=true yields {"helpful":true}.
        BelritoApplication.instance.apiClient.executeAsync("POST", "/api/v1/integrations/reviews/" + java.net.URLEncoder.encode(reviewId, java.nio.charset.StandardCharsets.UTF_8) + "/vote",
                "{\"helpful\":" + helpful + "}", body -> body, new Reply(callback));
    }

    /** One page (from 1) of a product's reviews, as a ProductReviewResponseWrapper. */
    public static void loadReviews(String productId, int page, ResultCallback callback) {
        // Both the encoded productId and page go in the query string, and page is sent as given
        // with no adjustment.
        BelritoApplication.instance.apiClient.executeAsync("GET", "/api/v1/integrations/reviews?productId="
                + java.net.URLEncoder.encode(productId, java.nio.charset.StandardCharsets.UTF_8) + "&page=" + page, null,
                body -> {
                    try {
                        // The wrapper is built straight from the parsed object, so a body that is
                        // not a JSON object fails here.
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
        // Same null guard as in updatePreferences: no chosen currency sends a null value.
        request.put("currencyCode", application.getSelectedCurrency() == null ? null : application.getSelectedCurrency().code);
        // The quantities map is nested whole, so the body holds currencyCode beside a lines object
        // keyed by variant id, for example lines {variantA: 2, variantB: 1}.
        request.put("lines", quantities);
        String body = new JSONObject(request).toString();
        // The answer text is passed on unparsed.
        application.apiClient.executeAsync("PUT", "/api/v1/applications/" + application.appId + "/cart/currency",
                body, text -> text, new Reply(callback));
    }

    /** Adds (or removes) the store's cart option on the cart with this token. */
    public static void setCartOption(String cartToken, boolean active, ResultCallback callback) {
        BelritoApplication application = BelritoApplication.instance;
        // One path serves both actions: active picks POST to add the option and DELETE to remove
        // it, with the cart token URL-encoded as the last segment.
        application.apiClient.executeAsync(active ? "POST" : "DELETE", "/api/v1/applications/" + application.appId
                + "/cart-option/" + java.net.URLEncoder.encode(String.valueOf(cartToken), java.nio.charset.StandardCharsets.UTF_8),
                null, body -> body, new Reply(callback));
    }

    /** Signs the signed-in customer (token null: the stored one) in to the store's Smile.io programme. */
    public static void initSmileLoyalty(String customerToken, ResultCallback callback) {
        // The stored user is looked up even when a token is passed in, but it only matters when
        // customerToken is null.
        com.belrito.base.model.CustomerProfile user = com.belrito.base.util.UserSession.findUser(io.realm.Realm.getDefaultInstance());
        String token = customerToken != null ? customerToken : user == null ? null : user.getToken();
        // Without a token, or with the "smile" integration off, no request is made and the
        // callback gets false with a null results array, so listeners must not index into results
        // on this path.
        if (token == null || !com.belrito.base.model.Integration.isEnabled("smile")) {
            callback.onResult(false, (Object[]) null);
            return;
        }
        io.swagger.client.model.SmileInitDTO request = new io.swagger.client.model.SmileInitDTO();
        request.customerToken(token);
        // Each call gives the handler a new random id alongside the request and the callback.
        new io.swagger.client.api.LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient).initSmileAsync(request,
                new SmileInitResponseHandler(request, java.util.UUID.randomUUID().toString(), callback));
    }

    /** Signs a new customer, by e-mail, up to the store's loyalty programme (the backend's loyalty init). */
    public static void signUpLoyalty(String email, String password, ResultCallback callback) {
        // The programme in the path is chosen by integration flag: "smile" when enabled, otherwise
        // "loyaltylion"; only the email goes in the body, and Map.of throws NullPointerException
        // for a null email before any request is sent.
        String programme = com.belrito.base.model.Integration.isEnabled("smile") ? "smile" : "loyaltylion";
        BelritoApplication.instance.apiClient.executeAsync("POST", "/api/v1/loyalty/" + programme + "/init",
                new JSONObject(java.util.Map.of("email", email)).toString(), body -> body, new Reply(callback));
    }

    /** A page of the customer's in-app notifications (10 a page), as a NotificationListPaginatedDto. */
    public static void getNotifications(int page, ResultCallback callback) {
        BelritoApplication application = BelritoApplication.instance;
        // Page size is fixed at 10 in the query string; Gson maps the text onto the DTO, so fields
        // absent from the answer stay at their defaults.
        application.apiClient.executeAsync("GET", "/api/v1/applications/" + application.appId + "/notifications?page=" + page
                + "&size=10", null, body -> new com.google.gson.Gson().fromJson(body,
                io.swagger.client.model.NotificationListPaginatedDto.class), new Reply(callback));
    }

    /** Hands an ApiCallback's outcome on to a ResultCallback. */
    static final class Reply implements ApiCallback<Object> {
        /**
         * The listener that receives every outcome; each outcome is wrapped in a one-element
         * array.
         */
        private final ResultCallback callback;

        Reply(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            // The ApiException itself is the single result, so listeners can read its code or
            // message; statusCode and headers are dropped.
            callback.onResult(false, new Object[] {e});
        }

        /**
         * Progress is not passed on to the ResultCallback.
         */
        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onSuccess(Object result, int statusCode, Map<String, List<String>> headers) {
            // result is whatever the request's converter produced, such as a String, a List or a
            // DTO.
            callback.onResult(true, new Object[] {result});
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** Loads the customer's cart (its id is kept as "cartId") with the kept discount codes and gift cards applied. */
    public static void refreshCart(android.content.Context context, ResultCallback callback) {
        // A null session id means no cart exists yet.
        String cartId = com.belrito.base.util.CommonFunctions.getSessionId();
        if (cartId == null) {
            // With no cart there is nothing to refresh: the kept cart is cleared, no request is
            // made and success is reported with a null results array.
            BelritoApplication.instance.setCart(null);
            callback.onResult(true, null);
            return;
        }
        // The discount codes and gift cards the customer kept ("discountCodeList", "giftCodeList") are the cart's.
        List<String> codes = new ArrayList<>(BelritoApplication.instance.preferences
                .getStringSet("discountCodeList", new java.util.HashSet<>()));
        // Both stored sets are copied into lists so the code below can remove and add entries
        // without touching the sets held by preferences.
        List<String> giftCards = new ArrayList<>(BelritoApplication.instance.preferences
                .getStringSet("giftCodeList", new java.util.HashSet<>()));
        // One mutation applies both lists in order, the discount codes and then the gift cards;
        // the cart read below comes from the second step, so it reflects both.
        com.shopify.buy3.Storefront.MutationQuery query = com.shopify.buy3.Storefront.mutation(
                root -> root.cartDiscountCodesUpdate(new com.shopify.graphql.support.ID(cartId), codes,
                        app.tasks2.CartFieldSet.DEFAULT).cartGiftCardCodesUpdate(new com.shopify.graphql.support.ID(cartId),
                        giftCards, app.tasks2.CartFieldSet.DEFAULT));
        BelritoApplication.instance.getGraphClient().mutateGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.Mutation>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.Mutation> response) {
                        // A response with errors reports their formatted text; one with no data
                        // and no errors reports a null message.
                        if (response.hasErrors() || response.data() == null) {
                            callback.onResult(false, new Object[] {response.hasErrors() ? response.formatErrorMessage() : null});
                            return;
                        }
                        com.shopify.buy3.Storefront.Cart cart = response.data().getCartGiftCardCodesUpdate().getCart();
                        // The cart is stored before the codes are checked, so the app holds the
                        // server's cart even when this pass ends in failure or leads to another
                        // pass.
                        BelritoApplication.instance.setCart(cart);
                        // A typed code that the cart answers as no applicable discount is tried as a gift card;
                        // one that it takes as neither is not kept, and the basket is told.
                        List<String> refused = new ArrayList<>();
                        for (com.shopify.buy3.Storefront.CartDiscountCode code : cart.getDiscountCodes()) {
                            // Boolean.TRUE.equals counts a null applicability as refused, not just
                            // false.
                            if (!Boolean.TRUE.equals(code.getApplicable())) {
                                refused.add(code.getCode());
                            }
                        }
                        List<String> kept = new ArrayList<>(giftCards);
                        // A gift code is kept when, with spaces removed and case lowered, it ends
                        // with the last characters of some applied gift card; for example "ABCD
                        // EFGH 1234" becomes "abcdefgh1234" and is kept when an applied card ends
                        // in "1234".
                        kept.removeIf(code -> cart.getAppliedGiftCards().stream().noneMatch(card -> code.replace(" ", "")
                                .toLowerCase(java.util.Locale.ENGLISH).endsWith(card.getLastCharacters().toLowerCase(java.util.Locale.ENGLISH))));
                        // Refused discount codes leave the discount list and join the gift list,
                        // so the next pass tries them as gift cards.
                        codes.removeAll(refused);
                        kept.addAll(refused);
                        // Preferences are written only when a list changed; commit writes them
                        // synchronously, before the next pass reads them back.
                        if (!refused.isEmpty() || kept.size() < giftCards.size()) {
                            BelritoApplication.instance.preferences.edit().putStringSet("discountCodeList", new java.util.HashSet<>(codes))
                                    .putStringSet("giftCodeList", new java.util.HashSet<>(kept)).commit();
                        }
                        if (!refused.isEmpty()) {
                            // Trace: discounts {SAVE10, GIFT1234} and gifts {}; if GIFT1234 is
                            // refused, the lists become {SAVE10} and {GIFT1234} and this method
                            // runs again, where the code is either matched to an applied card and
                            // kept, or dropped, ending with the not-applicable message.
                            refreshCart(context, callback);
                        } else if (kept.size() < giftCards.size()) {
                            // The dropped gift codes are already gone from preferences; the
                            // listener gets only a localized message.
                            callback.onResult(false, new Object[] {BelritoApplication.instance.getString(com.belrito.R.string.basket_code_not_applicable)});
                        } else {
                            // Every code was accepted, so the cart goes to the listener as
                            // results[0].
                            callback.onResult(true, new Object[] {cart});
                        }
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        // Transport errors pass on only their message, and the kept cart is left
                        // as it was.
                        callback.onResult(false, new Object[] {error.getMessage()});
                    }
                });
    }
    /** Sets a cart line's quantity, or removes the line when the quantity is null; the changed cart is kept. */
    public static void updateCart(Integer quantity, String lineId, ResultCallback callback) {
        // The cart id comes from the session as is; the line id names a line within that cart.
        com.shopify.graphql.support.ID cartId = new com.shopify.graphql.support.ID(com.belrito.base.util.CommonFunctions.getSessionId());
        com.shopify.graphql.support.ID line = new com.shopify.graphql.support.ID(lineId);
        com.shopify.buy3.Storefront.MutationQuery query = com.shopify.buy3.Storefront.mutation(root -> {
            // Only null selects removal, so a quantity of 0 is sent as an update, not a removal.
            if (quantity == null) {
                root.cartLinesRemove(cartId, line, app.tasks2.CartFieldSet.DEFAULT);
            } else {
                root.cartLinesUpdate(cartId, line, quantity, app.tasks2.CartFieldSet.DEFAULT);
            }
        });
        // The picker tests quantity the same way as the query builder, so it reads the payload of
        // the mutation that was actually sent.
        mutateCart(query, data -> quantity == null ? data.getCartLinesRemove() : data.getCartLinesUpdate(), callback);
    }

    /** Sends a cart mutation; the cart of the payload that payloadOf picks from the answer is kept and handed on. */
    private static void mutateCart(com.shopify.buy3.Storefront.MutationQuery query, java.util.function.Function<
            com.shopify.buy3.Storefront.Mutation, com.shopify.buy3.Storefront.CartPayload> payloadOf, ResultCallback callback) {
        BelritoApplication.instance.getGraphClient().mutateGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.Mutation>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.Mutation> response) {
                        // payloadOf runs only when data exists, and it may itself return null when
                        // the chosen field is missing.
                        com.shopify.buy3.Storefront.CartPayload payload = response.data() == null ? null : payloadOf.apply(response.data());
                        // Errors, a missing payload or a payload without a cart all count as
                        // failure, and the kept cart is not touched.
                        if (response.hasErrors() || payload == null || payload.getCart() == null) {
                            callback.onResult(false, new Object[] {response.hasErrors() ? response.formatErrorMessage() : null});
                            return;
                        }
                        // The same cart object is stored and handed on as results[0].
                        BelritoApplication.instance.setCart(payload.getCart());
                        callback.onResult(true, new Object[] {payload.getCart()});
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        callback.onResult(false, new Object[] {error.getMessage()});
                    }
                });
    }

    /**
     * Adds variants (id to quantity) to the customer's cart, creating the cart when there is none yet; the changed cart
     * is kept, and the Storefront's messages about lines it refused are handed on.
     */
    public static void addToCart(HashMap<String, Integer> quantities, ResultCallback callback) {
        String cartId = com.belrito.base.util.CommonFunctions.getSessionId();
        // When there is no session id, a null cart id goes to cartLinesAdd along with the
        // quantities.
        com.shopify.buy3.Storefront.MutationQuery query = com.shopify.buy3.Storefront.mutation(root -> root.cartLinesAdd(
                cartId == null ? null : new com.shopify.graphql.support.ID(cartId), quantities, app.tasks2.CartFieldSet.DEFAULT));
        BelritoApplication.instance.getGraphClient().mutateGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.Mutation>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.Mutation> response) {
                        com.shopify.buy3.Storefront.CartPayload payload = response.data() == null ? null : response.data().getCartLinesAdd();
                        if (response.hasErrors() || payload == null || payload.getCart() == null) {
                            callback.onResult(false, new Object[] {response.hasErrors() ? response.formatErrorMessage() : null});
                            return;
                        }
                        // The returned cart's id is stored as "cartId" on every success, so a cart
                        // created by this call becomes the session cart for later calls.
                        BelritoApplication.instance.preferences.edit().putString("cartId", payload.getCart().getId().toString()).apply();
                        BelritoApplication.instance.setCart(payload.getCart());
                        // User errors don't make the call fail: the listener gets true with their
                        // messages as results, or an empty array when every line was added.
                        List<Object> messages = new ArrayList<>();
                        for (com.shopify.buy3.Storefront.CustomerUserError error : payload.getUserErrors()) {
                            messages.add(error.getMessage());
                        }
                        callback.onResult(true, messages.toArray());
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        callback.onResult(false, new Object[] {error.getMessage()});
                    }
                });
    }

    /** A new cart with these lines (variant id to quantity), in place of the customer's cart. */
    public static void recreateCart(HashMap<String, Integer> quantities, ResultCallback callback) {
        // apply updates the in-memory preferences at once, so addToCart, called next, starts from
        // no kept cart id.
        BelritoApplication.instance.preferences.edit().remove("cartId").apply();
        addToCart(quantities, callback);
    }

    /** Sets the note that goes with the order of the customer's cart; the changed cart is kept. */
    public static void updateCartNote(String note, ResultCallback callback) {
        String cartId = com.belrito.base.util.CommonFunctions.getSessionId();
        com.shopify.buy3.Storefront.MutationQuery query = com.shopify.buy3.Storefront.mutation(root -> root.cartNoteUpdate(
                new com.shopify.graphql.support.ID(String.valueOf(cartId)), note, app.tasks2.CartFieldSet.DEFAULT));
        // The method reference picks the cartNoteUpdate payload for mutateCart's checks.
        mutateCart(query, com.shopify.buy3.Storefront.Mutation::getCartNoteUpdate, callback);
    }

    /**
     * The page after cursor (10 a page) of a blog's articles, from the Storefront; on the main thread
     * ArticleFetchTask stores them and tells callback.
     */
    public static void getBlogArticles(String blogId, String cursor, ResultCallback callback) {
        // Only the first 10 articles after cursor are asked for, with title, handle, description,
        // tags, blog and author, plus whether another page follows.
        com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(root -> root.node(
                new com.shopify.graphql.support.ID(blogId), node -> node.onBlog(blog -> blog.articles(
                        args -> args.first(10).after(cursor), articles -> articles
                                .edges(article -> article.title().handle().description().tags().blog().author())
                                .pageInfo(info -> info.hasNextPage())))));
        // The handler is bound to the main looper, so the posted tasks run on the main thread
        // whatever thread the graph client answers on.
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.QueryRoot> response) {
                        // Success and failure both go to ArticleFetchTask, wrapped as
                        // GraphCallResult so one task type handles either outcome, and the query
                        // goes with them.
                        main.post(new app.tasks2.ArticleFetchTask(new com.shopify.buy3.GraphCallResult.Success(response), callback, query, 1));
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        main.post(new app.tasks2.ArticleFetchTask(new com.shopify.buy3.GraphCallResult.Failure(error), callback, query, 1));
                    }
                });
    }

    /** Loads the products of the variants of ids (after cursor, when there is one) into the store; callback is told the products. */
    public static void fetchVariants(List<String> ids, String cursor, ResultCallback callback) {
        // Each string id becomes a Storefront ID so that all of them go in one nodes query.
        List<com.shopify.graphql.support.ID> nodeIds = new ArrayList<>();
        for (String id : ids) {
            nodeIds.add(new com.shopify.graphql.support.ID(id));
        }
        com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(com.belrito.base.util.CommonFunctions.getQueryDirectives(), (com.shopify.buy3.Storefront.QueryRootQuery root) -> root.nodes(nodeIds,
                node -> node.onProductVariant(variant -> variant.product(SyncService.PRODUCT_FIELDS))));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.QueryRoot> response) {
                        List<com.shopify.buy3.Storefront.Product> products = new ArrayList<>();
                        // Nodes that aren't variants, null entries included, are skipped, since
                        // instanceof is false for null.
                        for (Object node : response.data() == null ? new ArrayList<>() : response.data().getNodes()) {
                            if (node instanceof com.shopify.buy3.Storefront.ProductVariant) {
                                products.add(((com.shopify.buy3.Storefront.ProductVariant) node).getProduct());
                            }
                        }
                        // Success means at least one product came back; the results are whatever
                        // saveProducts returns for the list, even when it is empty.
                        callback.onResult(!products.isEmpty(), SyncService.saveProducts(products));
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        // Failure carries no results, so the varargs array is empty.
                        callback.onResult(false);
                    }
                });
    }

    /**
     * Fills article's content and web page from the Storefront (its blog by handle, then the article
     * by handle: MultiCallbackTask's query); on the main thread callback is told whether it was found.
     */
    public static void fetchArticle(com.belrito.base.model.BlogArticle article, ResultCallback callback) {
        // MultiCallbackTask fills a new QueryRootQuery built over this root's own query builder,
        // so the fields it defines land in this query.
        com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(com.belrito.base.util.CommonFunctions.getQueryDirectives(),
                root -> new app.scheduling.MultiCallbackTask(article.blogHandle, article.handle).define(new com.shopify.buy3.Storefront.QueryRootQuery(root._queryBuilder)));
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.QueryRoot> response) {
                        // A missing blog and a missing article both end as not found, and no error
                        // text is passed on.
                        com.shopify.buy3.Storefront.Blog blog = response.data() == null ? null : response.data().getBlog();
                        com.shopify.buy3.Storefront.Article found = blog == null ? null : blog.getArticleByHandle();
                        // article is changed only inside the posted runnable, so its fields are
                        // written on the main thread just before the callback runs.
                        main.post(() -> {
                            if (found != null) {
                                article.url = found.getOnlineStoreUrl();
                                article.content = found.getContentHtml();
                            }
                            callback.onResult(found != null);
                        });
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        main.post(() -> callback.onResult(false));
                    }
                });
    }

    /** The id and title of the blog of handle, told to callback. */
    public static void fetchBlogByHandle(String handle, RequestCallback callback) {
        // Only the blog's title is asked for explicitly in the query.
        com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(root -> root.blog(handle, blog -> blog.title()));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.QueryRoot> response) {
                        com.shopify.buy3.Storefront.Blog blog = response.data() == null ? null : response.data().getBlog();
                        // When found, the results are the blog id and then the title; when not
                        // found or failed, success is false with null results.
                        callback.onComplete(blog != null, blog == null ? null : new Object[] {blog.getBlogId(), blog.getTitle()});
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        callback.onComplete(false, null);
                    }
                });
    }

    /** Loads the category (collection) of handle into the store; callback is told whether it was found. */
    public static void fetchCategoryByHandle(String handle, com.belrito.base.util.FilterCallback2 callback) {
        com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(
                root -> root.collection(args -> args.handle(handle), collection -> collection.title().handle()));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(
                new com.shopify.buy3.GraphCall.Callback<com.shopify.buy3.Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(com.shopify.buy3.GraphResponse<com.shopify.buy3.Storefront.QueryRoot> response) {
                        com.shopify.buy3.Storefront.Collection collection = response.data() == null ? null
                                : response.data().getCollection();
                        // The collection is stored only when found, as a new CategoryModel holding
                        // its id, title and handle.
                        if (collection != null) {
                            com.belrito.base.model.CategoryModel category = new com.belrito.base.model.CategoryModel();
                            category.categoryId = collection.getId().toString();
                            category.title = collection.getTitle();
                            category.handle = collection.getHandle();
                            // The write runs in a transaction on whatever thread this callback
                            // runs on, using that thread's default Realm instance.
                            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                            realm.beginTransaction();
                            realm.copyToRealm(category);
                            realm.commitTransaction();
                        }
                        // The listener gets only the found flag; the stored category must be read
                        // from the store.
                        callback.onComplete(collection != null);
                    }

                    @Override
                    public void onFailure(com.shopify.buy3.GraphError error) {
                        callback.onComplete(false);
                    }
                });
    }

    /** Fetches the web shop pages with these Storefront ids and keeps them; callback is told when all have answered. */
    public static void fetchPagesByIds(List<String> ids, ResultCallback callback) {
        // One counter is shared by all the requests and starts at the number of ids.
        java.util.concurrent.atomic.AtomicInteger left = new java.util.concurrent.atomic.AtomicInteger(ids.size());
        for (String id : ids) {
            com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(root -> root.node(
                    new com.shopify.graphql.support.ID(id), node -> node.onPage(page -> page.handle().title().body())));
            // Each page's own outcome flag is ignored here; the callback only counts answers.
            BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new PageQueryCallback((ok, args) -> {
                // decrementAndGet is atomic, so exactly one answer sees zero and reports; with
                // three ids, the third answer in any order takes the count from 1 to 0 and calls
                // back true with null results.
                if (left.decrementAndGet() == 0) {
                    callback.onResult(true, null);
                }
            }));
        }
    }

    /**
     * Loads the product with this Storefront id into the store, as SyncService stores every product
     * (with all its variants, of which first are asked for); callback is told whether it was found.
     */
    public static void getProduct(String productId, int first, ResultCallback callback) {
        // The Storefront id is wrapped and the lookup delegated, and SyncService's answer is
        // handed straight to callback.
        SyncService.fetchProduct(new com.shopify.graphql.support.ID(productId), callback::onResult);
    }

    /** A link as it was resolved: value is the address its redirects end at. */
    public static final class ResolvedUrl {
        public final String value;

        ResolvedUrl(String value) {
            this.value = value;
        }
    }

    /** Follows url's redirects (blocking); an address that can't be reached resolves to itself. */
    public static ResolvedUrl resolveUrl(String url) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            // HEAD asks for headers only, so the body of the final page is not downloaded.
            connection.setRequestMethod("HEAD");
            // getResponseCode sends the request; HttpURLConnection follows redirects within the
            // same protocol by default, and getURL then gives the address the last redirect
            // reached.
            connection.getResponseCode();
            return new ResolvedUrl(connection.getURL().toString());
        } catch (java.io.IOException e) {
            // Any I/O failure, a malformed address included, resolves to the input unchanged.
            return new ResolvedUrl(url);
        }
    }

    /** Loads page (from 1) of the web page at url; callback gets the page's address and its HTML. */
    public static void loadShowcase(String url, int page, ResultCallback callback) {
        // Page 1 or lower uses url as given; a higher page appends a page query parameter, so page
        // 3 of /collections/sale becomes /collections/sale?page=3.
        String address = page > 1 ? android.net.Uri.parse(url).buildUpon().appendQueryParameter("page", String.valueOf(page)).toString() : url;
        // On success the listener gets the requested address and then the HTML; on failure the
        // loader's own results pass through unchanged.
        com.belrito.base.util.CommonFunctions.loadHtmlFromUrl(address, (success, results) ->
                callback.onResult(success, success ? new Object[] {address, results[0]} : results));
    }
}
