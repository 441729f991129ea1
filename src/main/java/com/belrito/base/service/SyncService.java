/*
 * Loads products from the Storefront GraphQL API and writes them into the default Realm as
 * CartItem records with their variants and media. The query methods build a query from
 * PRODUCT_FIELDS or PRODUCT_PAGE and enqueue it. PageCallback or an inline callback then calls
 * saveProducts before the caller's listener hears of the result. sync reloads the first catalogue
 * page and compares it with what was stored before, to decide which event to post. A main-looper
 * Handler carries the sync-state runnables onto the main thread.
 */
package com.belrito.base.service;

import android.app.Activity;

import com.belrito.BelritoApplication;
import com.belrito.base.model.AppSettings;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Media;
import com.belrito.base.model.ProductEntity;
import com.belrito.base.model.ProductInfo;
import com.belrito.base.util.CategoryListener;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback;
import com.belrito.base.util.FilterCallback2;
import com.belrito.base.util.UserSession;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/** The app's catalogue and currency sync. */
public class SyncService {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread the
     * Storefront callback arrives on.
     */
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** A failed sync request: it is logged and the sync ends. */
    public static void handleApiException(SyncService service, io.swagger.client.ApiException error, int code) {
        // The status code goes into the message and the exception into the log's stack trace.
        android.util.Log.w("SyncService", "sync failed with " + code, error);
        // Posting through the handler signals the end of the sync on the main thread.
        service.handler.post(app.actions2.DisableSyncRunnable.INSTANCE);
    }

    /**
     * Syncs the catalogue in the background: loads its first page again, and when a product is new
     * or changed the screens that list products reload. SyncStateEvents tell when the sync runs.
     */
    public void sync() {
        // Posted first, so the sync-start runnable runs on the main thread ahead of the sync-end
        // runnable posted when the page arrives. Both go through the same handler queue.
        handler.post(app.actions2.EnableSyncRunnable.INSTANCE);
        // Snapshots every stored item before the reload. This must happen before getAllProducts,
        // because PageCallback stores the new page before calling the lambda, so reading the store
        // afterwards would already show the new values.
        java.util.Map<String, String> before = new java.util.HashMap<>();
        for (CartItem item : Realm.getDefaultInstance().where(CartItem.class).findAll()) {
            // The fingerprint is the title followed by the price's string form. A title "Mug" with
            // a price printing as "12.0" gives "Mug12.0".
            before.put(item.getProductId(), item.getTitle() + item.getPrice());
        }
        // No cursor and no sort key ask for the catalogue's first page in default order. The
        // lambda is the CategoryListener that PageCallback calls with the stored items.
        getAllProducts(null, null, null, (items, cursor, page, more, filters, total) -> {
            boolean updated = false;
            // A failed load hands on null items, which are treated as an empty page, so updated
            // stays false.
            for (Object item : items == null ? List.of() : items) {
                CartItem product = (CartItem) item;
                // A product counts as changed when its fingerprint differs from the snapshot. That
                // includes a product missing from the snapshot, since get then returns null. For
                // example, a stored "Mug12.0" that now reads "Mug10.0" sets updated.
                updated |= !(product.getTitle() + product.getPrice()).equals(before.get(product.getProductId()));
            }
            // Only one of the two event tasks is posted, chosen by updated.
            handler.post(updated ? app.callbacks.EventPostRunnable2.eventTask : app.callbacks.EventPostRunnable2.noopTask);
            new g3.BranchLinkSyncCallback(this).onResult(updated);
            // Posted last, so the sync-end runnable follows the event task on the main thread.
            handler.post(app.actions2.DisableSyncRunnable.INSTANCE);
        }, null);
    }

    /** The fields of a product that the lists show. */
    public static final Storefront.ProductQueryDefinition PRODUCT_FIELDS = product -> product
            .title()
            .handle()
            .vendor()
            .availableForSale()
            .productType()
            .tags()
            .descriptionHtml()
            .featuredImage(image -> image.url().width().height())
            .images(args -> args.first(20), images -> images.nodes(image -> image.id().url()))
            .media(args -> args.first(20), media -> media.nodes(node -> node
                    .mediaContentType()
                    .previewImage(preview -> preview.image(image -> image.url()))
                    .onVideo(video -> video.sources(source -> source.url()))
                    .onExternalVideo(video -> video.embedUrl())
                    .onModel3d(model -> model.sources(source -> source.url()))))
            .variants(args -> args.first(100), variants -> variants
                    .edges(edge -> edge.node(variant -> variant
                            .title()
                            .availableForSale()
                            .quantityAvailable()
                            .selectedOptions(option -> option.name().value())
                            .price(money -> money.amount().currencyCode())
                            .compareAtPrice(money -> money.amount().currencyCode()))));

    /** One page of products, with the cursor of each and whether more follow. */
    static final Storefront.ProductConnectionQueryDefinition PRODUCT_PAGE = page -> page
            .edges(edge -> edge.cursor().node(PRODUCT_FIELDS))
            .pageInfo(info -> info.hasNextPage());

    /** Takes a newly chosen currency into use: screens cached with the old prices are dropped. */
    public static void refreshCurrency(FilterCallback callback) {
        BelritoApplication.instance.screenCache.clear();
        // The cache is cleared synchronously and callback always gets true on the caller's thread,
        // because nothing here waits or can fail.
        callback.onResult(true);
    }

    /** Loads the page of the whole catalogue after cursor, in the order of sortKey. */
    public static void getAllProducts(Activity activity, String cursor, ProductInfo sortKey, CategoryListener callback,
            Object filters) {
        Storefront.QueryRootQuery query = Storefront.query(CommonFunctions.getQueryDirectives(), (Storefront.QueryRootQuery root) -> root.products(args -> {
            // The page size comes from CommonFunctions, and a null cursor asks for the first page.
            args.first(CommonFunctions.getProductPageSize()).after(cursor);
            if (sortKey != null) {
                // The cast requires sortKey.sortKey to hold a ProductSortKeys value here; a
                // collection sort key throws ClassCastException.
                args.sortKey((Storefront.ProductSortKeys) sortKey.sortKey).reverse(sortKey.reverse);
            }
        }, PRODUCT_PAGE));
        // PageCallback is given root.getProducts(), the same connection this query asked for.
        BelritoApplication.instance.getGraphClient().queryGraph(query)
                .enqueue(new PageCallback(callback, root -> root.getProducts()));
    }

    /**
     * Loads the page after cursor of the products of a collection, given by its id or its handle, that
     * answer searchText (the search syntax; null for all), in the order of sortKey.
     */
    public static void getCategoryProducts(Activity activity, String cursor, String categoryId,
            CategoryListener callback, ProductInfo sortKey, String searchText, Object filters) {
        // categoryId must be non-null, since startsWith is called on it directly.
        Storefront.QueryRootQuery query = Storefront.query(CommonFunctions.getQueryDirectives(), (Storefront.QueryRootQuery root) -> root.collection(
                args -> {
                    if (categoryId.startsWith("gid://")) {
                        args.id(new ID(categoryId));
                    } else {
                        args.handle(categoryId);
                    }
                },
                collection -> collection.title().products(args -> {
                    args.first(CommonFunctions.getProductPageSize()).after(cursor).query(searchText);
                    if (sortKey != null) {
                        // Unlike getAllProducts, the key here must be a ProductCollectionSortKeys
                        // value, or the cast throws.
                        args.sortKey((Storefront.ProductCollectionSortKeys) sortKey.sortKey).reverse(sortKey.reverse);
                    }
                }, PRODUCT_PAGE)));
        // An unknown id or handle gives a null collection, which PageCallback reports as a failed
        // load with null items.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new PageCallback(callback,
                root -> root.getCollection() == null ? null : root.getCollection().getProducts()));
    }

    /**
     * Loads the page after cursor of the catalogue's products that answer searchText (the
     * Storefront's search syntax), in the order of sortKey (a collection sort key given under the
     * catalogue's name for it), first at most.
     */
    public static void searchProducts(String cursor, String searchText, ProductInfo sortKey, int first, CategoryListener callback) {
        Storefront.QueryRootQuery query = Storefront.query(CommonFunctions.getQueryDirectives(), (Storefront.QueryRootQuery root) -> root.products(args -> {
            // The page size is the caller's first rather than the CommonFunctions page size.
            args.first(first).after(cursor).query(searchText);
            if (sortKey != null) {
                // The sort key is mapped by enum name onto ProductSortKeys. CREATED becomes
                // CREATED_AT, COLLECTION_DEFAULT and MANUAL become RELEVANCE, and other names such
                // as PRICE or TITLE stay as they are. A key that is not an enum throws
                // ClassCastException, and a name with no ProductSortKeys match makes valueOf throw
                // IllegalArgumentException.
                String key = ((Enum<?>) sortKey.sortKey).name();
                args.sortKey(Storefront.ProductSortKeys.valueOf(key.equals("CREATED") ? "CREATED_AT"
                        : key.equals("COLLECTION_DEFAULT") || key.equals("MANUAL") ? "RELEVANCE" : key)).reverse(sortKey.reverse);
            }
        }, PRODUCT_PAGE));
        BelritoApplication.instance.getGraphClient().queryGraph(query)
                .enqueue(new PageCallback(callback, root -> root.getProducts()));
    }

    /** Loads one product by id into the store; callback is told whether it was found. */
    public static void fetchProduct(ID productId, FilterCallback2 callback) {
        // The node field takes any id, and PRODUCT_FIELDS is requested only for the case where
        // that node is a Product.
        Storefront.QueryRootQuery query = Storefront.query(CommonFunctions.getQueryDirectives(), (Storefront.QueryRootQuery root) -> root.node(productId, node -> node.onProduct(PRODUCT_FIELDS)));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // No data, or a node of another type, counts as not found, and nothing is stored.
                boolean found = response.data() != null && response.data().getNode() instanceof Storefront.Product;
                if (found) {
                    // Storing happens inside the response callback, so the product is already in
                    // the Realm when callback hears true.
                    saveProducts(List.of((Storefront.Product) response.data().getNode()));
                }
                callback.onComplete(found);
            }

            @Override
            public void onFailure(GraphError error) {
                // A transport failure is reported exactly like a product that was not found.
                callback.onComplete(false);
            }
        });
    }

    /** Loads the product with this number in the store (as "42") into the store. */
    public static void fetchProduct(String productId, FilterCallback2 callback) {
        // encodeProductId turns the store number into the string wrapped as the node ID, and the
        // lookup then proceeds as in fetchProduct(ID).
        fetchProduct(new ID(com.belrito.base.util.CommonFunctions.encodeProductId(productId)), callback);
    }

    /** Loads products by id into the store, one after another; callback is told whether all were found. */
    public static void fetchProducts(FilterCallback2 callback, List<? extends ID> productIds) {
        // The empty list ends the recursion: no ids left means every earlier one was found. A call
        // that starts with an empty list reports true without any request.
        if (productIds.isEmpty()) {
            callback.onComplete(true);
            return;
        }
        // Each fetch starts only after the previous one has answered, so requests never overlap.
        // For ids [a, b, c] the order is a, b, then c. The first one not found stops the chain
        // with false, and the products stored before it stay stored.
        fetchProduct(productIds.get(0), found -> {
            if (found) {
                fetchProducts(callback, productIds.subList(1, productIds.size()));
            } else {
                callback.onComplete(false);
            }
        });
    }

    /** Loads one product by handle into the store; callback is told whether it was found. */
    public static void fetchProductByHandle(String handle, FilterCallback2 callback) {
        Storefront.QueryRootQuery query = Storefront.query(CommonFunctions.getQueryDirectives(), (Storefront.QueryRootQuery root) -> root.productByHandle(handle, PRODUCT_FIELDS));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // productByHandle is null for an unknown handle, which counts as not found.
                boolean found = response.data() != null && response.data().getProductByHandle() != null;
                if (found) {
                    saveProducts(List.of(response.data().getProductByHandle()));
                }
                callback.onComplete(found);
            }

            @Override
            public void onFailure(GraphError error) {
                callback.onComplete(false);
            }
        });
    }

    /** Stores products as list items, replacing older copies but keeping whether each is a favourite. */
    static List<CartItem> saveProducts(List<Storefront.Product> products) {
        // Realm.getDefaultInstance opens an instance for the calling thread. Every product of one
        // call is written in a single transaction that is committed after the loop.
        Realm realm = Realm.getDefaultInstance();
        List<CartItem> items = new ArrayList<>();
        realm.beginTransaction();
        for (Storefront.Product product : products) {
            CartItem item = new CartItem();
            item.productId = product.getId().toString();
            item.title = product.getTitle();
            item.handle = product.getHandle();
            item.vendor = product.getVendor();
            // Boolean.TRUE.equals treats a missing availableForSale as unavailable instead of
            // failing on unboxing.
            item.available = Boolean.TRUE.equals(product.getAvailableForSale());
            if (product.getFeaturedImage() != null) {
                item.imageUrl = product.getFeaturedImage().getUrl();
                item.imageWidth = product.getFeaturedImage().getWidth();
                item.imageHeight = product.getFeaturedImage().getHeight();
            }
            // The list price is the first variant's. A product with no variants keeps the CartItem
            // defaults for price, currency and compare-at price.
            if (!product.getVariants().getEdges().isEmpty()) {
                Storefront.ProductVariant variant = product.getVariants().getEdges().get(0).getNode();
                item.price = variant.getPrice().getAmount();
                item.currencyCode = variant.getPrice().getCurrencyCode();
                // With no compare-at price, the field is null.
                item.compareAtPrice = variant.getCompareAtPrice() == null ? null : variant.getCompareAtPrice().getAmount();
            }
            item.productType = product.getProductType();
            // The product's page in the store's web shop, which a share sends.
            AppSettings settings = UserSession.getSettings(realm);
            // Stripping one trailing slash keeps the join from doubling it. A web address ending
            // in "/" and the handle "mug" give that address without its last slash, followed by
            // "/products/mug". Without settings, both URLs are null.
            item.shareUrl = item.webUrl = settings == null ? null : settings.webUrl.replaceAll("/$", "") + "/products/" + item.handle;
            item.descriptionHtml = product.getDescriptionHtml();
            if (product.getTags() != null) {
                item.tags.addAll(product.getTags());
            }
            // Images go into mediaList first, each typed IMAGE, up to the 20 that PRODUCT_FIELDS
            // asks for.
            if (product.getImages() != null) {
                for (Storefront.Image image : product.getImages().getNodes()) {
                    Media media = new Media();
                    media.id = image.getId().toString();
                    media.url = image.getUrl();
                    media.mediaType = "IMAGE";
                    item.mediaList.add(media);
                }
            }
            // The videos, external videos and 3D models follow the images, each played from its first source.
            for (Storefront.Media node : product.getMedia() == null ? List.<Storefront.Media>of() : product.getMedia().getNodes()) {
                Media media = new Media();
                media.id = node.getId().toString();
                // The content type's enum name, such as VIDEO or MODEL_3D, is stored as the media
                // type.
                media.mediaType = node.getMediaContentType().name();
                // A media node without a preview keeps a null preview image.
                media.previewImage = node.getPreviewImage() == null ? null : node.getPreviewImage().getImage().getUrl();
                if (node instanceof Storefront.Video) {
                    media.url = ((Storefront.Video) node).getSources().get(0).getUrl();
                } else if (node instanceof Storefront.ExternalVideo) {
                    media.url = ((Storefront.ExternalVideo) node).getEmbedUrl();
                } else if (node instanceof Storefront.Model3d) {
                    media.url = ((Storefront.Model3d) node).getSources().get(0).getUrl();
                } else {
                    // Any other media type is skipped. This includes images listed among the
                    // media, so they are not added to mediaList a second time.
                    continue;
                }
                item.mediaList.add(media);
            }
            // Every variant returned is stored, up to the 100 the query asks for, in the
            // Storefront's order.
            for (Storefront.ProductVariantEdge edge : product.getVariants().getEdges()) {
                item.variants.add(toVariant(item, edge.getNode()));
            }
            // The returned list holds what UserSession.saveProduct gives back for each item, in
            // the order of the input products.
            items.add(UserSession.saveProduct(realm, item));
        }
        realm.commitTransaction();
        return items;
    }

    /**
     * Copies one Storefront variant into a ProductEntity linked to its product by productId. The
     * product's productId and imageUrl must already be set, because the variant copies the id and
     * falls back to the product's featured image when it has no image of its own.
     */
    private static ProductEntity toVariant(CartItem product, Storefront.ProductVariant node) {
        ProductEntity variant = new ProductEntity();
        variant.variantId = node.getId().toString();
        variant.productId = product.productId;
        variant.title = node.getTitle();
        variant.price = node.getPrice().getAmount();
        variant.currencyCode = node.getPrice().getCurrencyCode();
        variant.compareAtPrice = node.getCompareAtPrice() == null ? null : node.getCompareAtPrice().getAmount();
        variant.availableForSale = Boolean.TRUE.equals(node.getAvailableForSale());
        variant.quantityAvailable = node.getQuantityAvailable();
        variant.imageUrl = node.getImage() == null ? product.imageUrl : node.getImage().getUrl();
        // Options are copied in the order the Storefront lists them, for example name "Size" with
        // value "M".
        if (node.getSelectedOptions() != null) {
            for (Storefront.SelectedOption option : node.getSelectedOptions()) {
                ProductEntity.SelectedOption selected = new ProductEntity.SelectedOption();
                selected.name = option.getName();
                selected.value = option.getValue();
                variant.selectedOptions.add(selected);
            }
        }
        return variant;
    }

    /** Hands a page of products, stored, to a CategoryListener; a failed load hands on null items. */
    static final class PageCallback implements GraphCall.Callback<Storefront.QueryRoot> {
        private final CategoryListener callback;
        /**
         * Picks the product connection out of the query root. It differs per query (root products
         * or a collection's products) and may return null.
         */
        private final java.util.function.Function<Storefront.QueryRoot, Storefront.ProductConnection> page;

        PageCallback(CategoryListener callback,
                java.util.function.Function<Storefront.QueryRoot, Storefront.ProductConnection> page) {
            this.callback = callback;
            this.page = page;
        }

        @Override
        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
            // No data and a null connection are both reported like a failure: null items and
            // cursor, no further page, and a total of 0.
            Storefront.ProductConnection connection = response.data() == null ? null : page.apply(response.data());
            if (connection == null) {
                callback.onLoaded(null, null, null, false, null, 0);
                return;
            }
            List<Storefront.Product> products = new ArrayList<>();
            String cursor = null;
            for (Storefront.ProductEdge edge : connection.getEdges()) {
                products.add(edge.getNode());
                // The cursor is overwritten on every edge, so the last edge's cursor remains; that
                // is the value to pass as cursor for the next page. An empty page leaves it null.
                cursor = edge.getCursor();
            }
            List<CartItem> items = saveProducts(products);
            // The hasMore flag comes from the pageInfo that PRODUCT_PAGE requests. The last
            // argument is the number of items on this page, not the size of the whole catalogue.
            callback.onLoaded(items, cursor, null, connection.getPageInfo().getHasNextPage(), null, items.size());
        }

        @Override
        public void onFailure(GraphError error) {
            // A transport failure hands on the same values as an empty answer.
            callback.onLoaded(null, null, null, false, null, 0);
        }
    }
}
