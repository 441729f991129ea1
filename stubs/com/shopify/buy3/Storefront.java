// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema (com.shopify.mobilebuysdk:buy3), which no
// registry serves: the query builders and response types that the app calls, over com.shopify.graphql.support.
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Storefront GraphQL: builders that write query text, and the objects read back from its JSON answer. */
public class Storefront {

    /**
     * graphql.support's Query as the generated query types extend it, with what the app's query writers call
     * open to them: the query text (_queryBuilder), and startField and startInlineFragment.
     */
    public abstract static class SelectionQuery<T extends SelectionQuery<T>> extends Query<T> {
        public final StringBuilder _queryBuilder;

        protected SelectionQuery(StringBuilder text) {
            super(text);
            this._queryBuilder = text;
        }

        @Override
        public void startField(String name) {
            super.startField(name);
        }

        @Override
        public void startInlineFragment(String type) {
            super.startInlineFragment(type);
        }
    }

    /** Writes a query operation: "{" + what definition selects on the root + "}". */
    public static QueryRootQuery query(QueryRootQueryDefinition definition) {
        StringBuilder text = new StringBuilder("{");
        QueryRootQuery query = new QueryRootQuery(text);
        definition.define(query);
        text.append('}');
        return query;
    }

    /** A query operation with directives: "query" + directives, when there are any, before its selection. */
    public static QueryRootQuery query(String directives, QueryRootQueryDefinition definition) {
        StringBuilder text = new StringBuilder(directives == null || directives.isEmpty() ? "" : "query " + directives).append('{');
        QueryRootQuery query = new QueryRootQuery(text);
        definition.define(query);
        text.append('}');
        return query;
    }

    public interface PageQueryDefinition {
        void define(PageQuery query);
    }

    /** The fields of a web shop page: id, handle, title, body. */
    public static class PageQuery extends SelectionQuery<PageQuery> {
        public PageQuery(StringBuilder text) {
            super(text);
        }

        /** Selects the id (the constructor does not). */
        public PageQuery id() {
            startField("id");
            return this;
        }

        public PageQuery handle() {
            startField("handle");
            return this;
        }

        public PageQuery title() {
            startField("title");
            return this;
        }

        public PageQuery body() {
            startField("body");
            return this;
        }
    }

    // ------------------------------------------------------------------ query builders

    public interface QueryRootQueryDefinition {
        void define(QueryRootQuery query);
    }

    public interface ProductConnectionQueryDefinition {
        void define(ProductConnectionQuery query);
    }

    public interface ProductEdgeQueryDefinition {
        void define(ProductEdgeQuery query);
    }

    public interface ProductQueryDefinition {
        void define(ProductQuery query);
    }

    public interface PageInfoQueryDefinition {
        void define(PageInfoQuery query);
    }

    public interface CollectionQueryDefinition {
        void define(CollectionQuery query);
    }

    public interface CollectionConnectionQueryDefinition {
        void define(CollectionConnectionQuery query);
    }

    public interface NodeQueryDefinition {
        void define(NodeQuery query);
    }

    public interface ImageQueryDefinition {
        void define(ImageQuery query);
    }

    public interface MoneyV2QueryDefinition {
        void define(MoneyV2Query query);
    }

    public interface ProductVariantConnectionQueryDefinition {
        void define(ProductVariantConnectionQuery query);
    }

    public interface ProductVariantEdgeQueryDefinition {
        void define(ProductVariantEdgeQuery query);
    }

    public interface ProductVariantQueryDefinition {
        void define(ProductVariantQuery query);
    }

    public interface ImageConnectionQueryDefinition {
        void define(ImageConnectionQuery query);
    }

    public interface SelectedOptionQueryDefinition {
        void define(SelectedOptionQuery query);
    }

    /** Appends "{", runs the nested definition, appends "}". */
    static void nest(StringBuilder text, Runnable definition) {
        text.append('{');
        definition.run();
        text.append('}');
    }

    public static class QueryRootQuery extends SelectionQuery<QueryRootQuery> {
        public QueryRootQuery(StringBuilder text) {
            super(text);
        }

        public QueryRootQuery products(ProductsArgumentsDefinition args, ProductConnectionQueryDefinition definition) {
            startField("products");
            ProductsArguments arguments = new ProductsArguments(_queryBuilder);
            args.define(arguments);
            Arguments.end(arguments);
            nest(_queryBuilder, () -> definition.define(new ProductConnectionQuery(_queryBuilder)));
            return this;
        }

        public QueryRootQuery collection(CollectionArgumentsDefinition args, CollectionQueryDefinition definition) {
            startField("collection");
            CollectionArguments arguments = new CollectionArguments(_queryBuilder);
            args.define(arguments);
            Arguments.end(arguments);
            nest(_queryBuilder, () -> definition.define(new CollectionQuery(_queryBuilder)));
            return this;
        }

        public QueryRootQuery collections(FirstArgumentsDefinition args, CollectionConnectionQueryDefinition definition) {
            startField("collections");
            FirstArguments arguments = new FirstArguments(_queryBuilder);
            args.define(arguments);
            Arguments.end(arguments);
            nest(_queryBuilder, () -> definition.define(new CollectionConnectionQuery(_queryBuilder)));
            return this;
        }

        /** cart(id:…){id, what definition selects}. */
        public QueryRootQuery cart(ID id, CartQueryDefinition definition) {
            startField("cart");
            _queryBuilder.append("(id:");
            Query.appendQuotedString(_queryBuilder, id.toString());
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new CartQuery(_queryBuilder)));
            return this;
        }

        public QueryRootQuery productByHandle(String handle, ProductQueryDefinition definition) {
            startField("productByHandle");
            _queryBuilder.append("(handle:");
            Query.appendQuotedString(_queryBuilder, handle);
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new ProductQuery(_queryBuilder).id()));
            return this;
        }

        public QueryRootQuery productRecommendations(ID productId, ProductQueryDefinition definition) {
            startField("productRecommendations");
            _queryBuilder.append("(productId:");
            Query.appendQuotedString(_queryBuilder, productId.toString());
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new ProductQuery(_queryBuilder).id()));
            return this;
        }

        public QueryRootQuery page(String handle, PageQueryDefinition definition) {
            startField("page");
            _queryBuilder.append("(handle:");
            Query.appendQuotedString(_queryBuilder, handle);
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new PageQuery(_queryBuilder).id()));
            return this;
        }

        public QueryRootQuery blog(String handle, BlogQueryDefinition definition) {
            startField("blog");
            _queryBuilder.append("(handle:");
            Query.appendQuotedString(_queryBuilder, handle);
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new BlogQuery(_queryBuilder).id()));
            return this;
        }

        public QueryRootQuery nodes(List<ID> ids, NodeQueryDefinition definition) {
            startField("nodes");
            _queryBuilder.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                _queryBuilder.append(i == 0 ? "" : ",");
                Query.appendQuotedString(_queryBuilder, ids.get(i).toString());
            }
            _queryBuilder.append("])");
            nest(_queryBuilder, () -> definition.define(new NodeQuery(_queryBuilder)));
            return this;
        }

        public QueryRootQuery node(ID id, NodeQueryDefinition definition) {
            startField("node");
            _queryBuilder.append("(id:");
            Query.appendQuotedString(_queryBuilder, id.toString());
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new NodeQuery(_queryBuilder)));
            return this;
        }

        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition definition) {
            startField("customer");
            _queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(_queryBuilder, customerAccessToken);
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new CustomerQuery(_queryBuilder).id()));
            return this;
        }

        public QueryRootQuery shop(ShopQueryDefinition definition) {
            startField("shop");
            nest(_queryBuilder, () -> definition.define(new ShopQuery(_queryBuilder)));
            return this;
        }

        @Override
        public String toString() {
            return _queryBuilder.toString();
        }
    }

    public interface ProductsArgumentsDefinition {
        void define(ProductsArguments args);
    }

    public interface CollectionArgumentsDefinition {
        void define(CollectionArguments args);
    }

    public interface CollectionProductsArgumentsDefinition {
        void define(CollectionProductsArguments args);
    }

    public interface FirstArgumentsDefinition {
        void define(FirstArguments args);
    }

    /** Arguments of a paged list: first, after and reverse. */
    public static class PagedArguments<T extends PagedArguments<T>> extends Arguments {
        public final StringBuilder text;
        /** True until an argument is written (then "(" has been opened). */
        public boolean firstArgument = true;

        PagedArguments(StringBuilder text) {
            super(text, true);
            this.text = text;
        }

        @Override
        public void startArgument(String name) {
            super.startArgument(name);
            firstArgument = false;
        }

        @SuppressWarnings("unchecked")
        public T first(Integer value) {
            if (value != null) {
                startArgument("first");
                text.append(value);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T after(String value) {
            if (value != null) {
                startArgument("after");
                Query.appendQuotedString(text, value);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T reverse(Boolean value) {
            if (value != null) {
                startArgument("reverse");
                text.append(value);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T query(String value) {
            if (value != null) {
                startArgument("query");
                Query.appendQuotedString(text, value);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        T sort(Enum<?> value) {
            if (value != null) {
                startArgument("sortKey");
                text.append(value.name());
            }
            return (T) this;
        }
    }

    public static class ProductsArguments extends PagedArguments<ProductsArguments> {
        public ProductsArguments(StringBuilder text) {
            super(text);
        }

        public ProductsArguments sortKey(ProductSortKeys value) {
            return sort(value);
        }
    }

    public static class CollectionProductsArguments extends PagedArguments<CollectionProductsArguments> {
        CollectionProductsArguments(StringBuilder text) {
            super(text);
        }

        public CollectionProductsArguments sortKey(ProductCollectionSortKeys value) {
            return sort(value);
        }
    }

    public static class FirstArguments extends PagedArguments<FirstArguments> {
        FirstArguments(StringBuilder text) {
            super(text);
        }
    }

    public static class CollectionArguments extends Arguments {
        private final StringBuilder text;

        CollectionArguments(StringBuilder text) {
            super(text, true);
            this.text = text;
        }

        public CollectionArguments id(ID value) {
            if (value != null) {
                startArgument("id");
                Query.appendQuotedString(text, value.toString());
            }
            return this;
        }

        public CollectionArguments handle(String value) {
            if (value != null) {
                startArgument("handle");
                Query.appendQuotedString(text, value);
            }
            return this;
        }
    }

    public enum ProductSortKeys {
        TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE
    }

    public enum ProductCollectionSortKeys {
        TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE
    }

    public static class ProductConnectionQuery extends SelectionQuery<ProductConnectionQuery> {
        ProductConnectionQuery(StringBuilder text) {
            super(text);
        }

        public ProductConnectionQuery edges(ProductEdgeQueryDefinition definition) {
            startField("edges");
            nest(_queryBuilder, () -> definition.define(new ProductEdgeQuery(_queryBuilder)));
            return this;
        }

        public ProductConnectionQuery pageInfo(PageInfoQueryDefinition definition) {
            startField("pageInfo");
            nest(_queryBuilder, () -> definition.define(new PageInfoQuery(_queryBuilder)));
            return this;
        }
    }

    public static class ProductEdgeQuery extends SelectionQuery<ProductEdgeQuery> {
        ProductEdgeQuery(StringBuilder text) {
            super(text);
        }

        public ProductEdgeQuery cursor() {
            startField("cursor");
            return this;
        }

        public ProductEdgeQuery node(ProductQueryDefinition definition) {
            startField("node");
            nest(_queryBuilder, () -> definition.define(new ProductQuery(_queryBuilder).id()));
            return this;
        }
    }

    public static class PageInfoQuery extends SelectionQuery<PageInfoQuery> {
        PageInfoQuery(StringBuilder text) {
            super(text);
        }

        public PageInfoQuery hasNextPage() {
            startField("hasNextPage");
            return this;
        }

        public PageInfoQuery endCursor() {
            startField("endCursor");
            return this;
        }
    }

    public static class NodeQuery extends SelectionQuery<NodeQuery> {
        NodeQuery(StringBuilder text) {
            super(text);
            startField("__typename");
            startField("id");
        }

        public NodeQuery onBlog(BlogQueryDefinition definition) {
            startInlineFragment("Blog");
            definition.define(new BlogQuery(_queryBuilder).id());
            _queryBuilder.append('}');
            return this;
        }

        public NodeQuery onPage(PageQueryDefinition definition) {
            startInlineFragment("Page");
            definition.define(new PageQuery(_queryBuilder).id());
            _queryBuilder.append('}');
            return this;
        }

        public NodeQuery onProductVariant(ProductVariantQueryDefinition definition) {
            startInlineFragment("ProductVariant");
            definition.define(new ProductVariantQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public NodeQuery onProduct(ProductQueryDefinition definition) {
            startInlineFragment("Product");
            definition.define(new ProductQuery(_queryBuilder).id());
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CollectionConnectionQuery extends SelectionQuery<CollectionConnectionQuery> {
        CollectionConnectionQuery(StringBuilder text) {
            super(text);
        }

        public CollectionConnectionQuery nodes(CollectionQueryDefinition definition) {
            startField("nodes");
            nest(_queryBuilder, () -> definition.define(new CollectionQuery(_queryBuilder)));
            return this;
        }

        public CollectionConnectionQuery pageInfo(PageInfoQueryDefinition definition) {
            startField("pageInfo");
            nest(_queryBuilder, () -> definition.define(new PageInfoQuery(_queryBuilder)));
            return this;
        }
    }

    public static class CollectionQuery extends SelectionQuery<CollectionQuery> {
        CollectionQuery(StringBuilder text) {
            super(text);
            startField("id");
        }

        public CollectionQuery title() {
            startField("title");
            return this;
        }

        public CollectionQuery handle() {
            startField("handle");
            return this;
        }

        public CollectionQuery products(CollectionProductsArgumentsDefinition args, ProductConnectionQueryDefinition definition) {
            startField("products");
            CollectionProductsArguments arguments = new CollectionProductsArguments(_queryBuilder);
            args.define(arguments);
            Arguments.end(arguments);
            nest(_queryBuilder, () -> definition.define(new ProductConnectionQuery(_queryBuilder)));
            return this;
        }
    }

    public static class ProductQuery extends SelectionQuery<ProductQuery> {
        public ProductQuery(StringBuilder text) {
            super(text);
        }

        /** Selects the id (the constructor does not). */
        public ProductQuery id() {
            startField("id");
            return this;
        }

        public ProductQuery title() {
            startField("title");
            return this;
        }

        public ProductQuery handle() {
            startField("handle");
            return this;
        }

        public ProductQuery vendor() {
            startField("vendor");
            return this;
        }

        public ProductQuery availableForSale() {
            startField("availableForSale");
            return this;
        }

        public ProductQuery productType() {
            startField("productType");
            return this;
        }

        public ProductQuery tags() {
            startField("tags");
            return this;
        }

        public ProductQuery descriptionHtml() {
            startField("descriptionHtml");
            return this;
        }

        /** images(first:…){nodes{what definition selects}}. */
        public ProductQuery images(FirstArgumentsDefinition args, ImageConnectionQueryDefinition definition) {
            startField("images");
            FirstArguments arguments = new FirstArguments(_queryBuilder);
            args.define(arguments);
            Arguments.end(arguments);
            nest(_queryBuilder, () -> definition.define(new ImageConnectionQuery(_queryBuilder)));
            return this;
        }

        /** media(first:…){nodes{what definition selects}}: the product's images, videos and 3D models. */
        public ProductQuery media(FirstArgumentsDefinition args, MediaConnectionQueryDefinition definition) {
            startField("media");
            FirstArguments arguments = new FirstArguments(_queryBuilder);
            args.define(arguments);
            Arguments.end(arguments);
            nest(_queryBuilder, () -> definition.define(new MediaConnectionQuery(_queryBuilder)));
            return this;
        }

        public ProductQuery featuredImage(ImageQueryDefinition definition) {
            startField("featuredImage");
            nest(_queryBuilder, () -> definition.define(new ImageQuery(_queryBuilder)));
            return this;
        }

        public ProductQuery variants(FirstArgumentsDefinition args, ProductVariantConnectionQueryDefinition definition) {
            startField("variants");
            FirstArguments arguments = new FirstArguments(_queryBuilder);
            args.define(arguments);
            Arguments.end(arguments);
            nest(_queryBuilder, () -> definition.define(new ProductVariantConnectionQuery(_queryBuilder)));
            return this;
        }
    }

    public static class ImageQuery extends SelectionQuery<ImageQuery> {
        public ImageQuery(StringBuilder text) {
            super(text);
        }

        public ImageQuery id() {
            startField("id");
            return this;
        }

        public ImageQuery url() {
            startField("url");
            return this;
        }

        public ImageQuery width() {
            startField("width");
            return this;
        }

        public ImageQuery height() {
            startField("height");
            return this;
        }

        public ImageQuery altText() {
            startField("altText");
            return this;
        }

        /** The arguments of url: "(" opens before the first one, the caller closes with ")". */
        public class UrlArguments {
            public final StringBuilder queryBuilder;
            public boolean firstArgument = true;

            public UrlArguments(StringBuilder queryBuilder) {
                this.queryBuilder = queryBuilder;
            }

            public UrlArguments transform(ImageTransformInput value) {
                queryBuilder.append(firstArgument ? '(' : ',').append("transform:");
                firstArgument = false;
                value.appendTo(queryBuilder);
                return this;
            }
        }
    }

    /** An image transform: the largest width and height to scale to. */
    public static class ImageTransformInput {
        public Integer maxWidth;
        public Integer maxHeight;

        void appendTo(StringBuilder out) {
            out.append('{');
            String separator = "";
            for (Object[] field : new Object[][] {{"maxWidth", maxWidth}, {"maxHeight", maxHeight}}) {
                if (field[1] != null) {
                    out.append(separator).append(field[0]).append(':').append(field[1]);
                    separator = ",";
                }
            }
            out.append('}');
        }
    }

    public static class MoneyV2Query extends SelectionQuery<MoneyV2Query> {
        MoneyV2Query(StringBuilder text) {
            super(text);
        }

        public MoneyV2Query amount() {
            startField("amount");
            return this;
        }

        public MoneyV2Query currencyCode() {
            startField("currencyCode");
            return this;
        }
    }

    public static class ProductVariantConnectionQuery extends SelectionQuery<ProductVariantConnectionQuery> {
        ProductVariantConnectionQuery(StringBuilder text) {
            super(text);
        }

        public ProductVariantConnectionQuery edges(ProductVariantEdgeQueryDefinition definition) {
            startField("edges");
            nest(_queryBuilder, () -> definition.define(new ProductVariantEdgeQuery(_queryBuilder)));
            return this;
        }
    }

    public static class ProductVariantEdgeQuery extends SelectionQuery<ProductVariantEdgeQuery> {
        ProductVariantEdgeQuery(StringBuilder text) {
            super(text);
        }

        public ProductVariantEdgeQuery node(ProductVariantQueryDefinition definition) {
            startField("node");
            nest(_queryBuilder, () -> definition.define(new ProductVariantQuery(_queryBuilder)));
            return this;
        }
    }

    public static class ProductVariantQuery extends SelectionQuery<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder text) {
            super(text);
            startField("id");
        }

        public ProductVariantQuery price(MoneyV2QueryDefinition definition) {
            startField("price");
            nest(_queryBuilder, () -> definition.define(new MoneyV2Query(_queryBuilder)));
            return this;
        }

        public ProductVariantQuery product(ProductQueryDefinition definition) {
            startField("product");
            nest(_queryBuilder, () -> definition.define(new ProductQuery(_queryBuilder).id()));
            return this;
        }

        public ProductVariantQuery title() {
            startField("title");
            return this;
        }

        public ProductVariantQuery availableForSale() {
            startField("availableForSale");
            return this;
        }

        public ProductVariantQuery quantityAvailable() {
            startField("quantityAvailable");
            return this;
        }

        public ProductVariantQuery selectedOptions(SelectedOptionQueryDefinition definition) {
            startField("selectedOptions");
            nest(_queryBuilder, () -> definition.define(new SelectedOptionQuery(_queryBuilder)));
            return this;
        }

        public ProductVariantQuery compareAtPrice(MoneyV2QueryDefinition definition) {
            startField("compareAtPrice");
            nest(_queryBuilder, () -> definition.define(new MoneyV2Query(_queryBuilder)));
            return this;
        }
    }

    public static class ImageConnectionQuery extends SelectionQuery<ImageConnectionQuery> {
        ImageConnectionQuery(StringBuilder text) {
            super(text);
        }

        public ImageConnectionQuery nodes(ImageQueryDefinition definition) {
            startField("nodes");
            nest(_queryBuilder, () -> definition.define(new ImageQuery(_queryBuilder)));
            return this;
        }
    }

    public interface MediaConnectionQueryDefinition {
        void define(MediaConnectionQuery query);
    }

    public interface MediaQueryDefinition {
        void define(MediaQuery query);
    }

    public interface MediaPreviewImageQueryDefinition {
        void define(MediaPreviewImageQuery query);
    }

    public interface VideoQueryDefinition {
        void define(VideoQuery query);
    }

    public interface ExternalVideoQueryDefinition {
        void define(ExternalVideoQuery query);
    }

    public interface Model3dQueryDefinition {
        void define(Model3dQuery query);
    }

    public interface SourceQueryDefinition {
        void define(SourceQuery query);
    }

    public static class MediaConnectionQuery extends SelectionQuery<MediaConnectionQuery> {
        MediaConnectionQuery(StringBuilder text) {
            super(text);
        }

        public MediaConnectionQuery nodes(MediaQueryDefinition definition) {
            startField("nodes");
            nest(_queryBuilder, () -> definition.define(new MediaQuery(_queryBuilder)));
            return this;
        }
    }

    /** A media of any kind (its __typename and id always come), with fields of one kind under on…. */
    public static class MediaQuery extends SelectionQuery<MediaQuery> {
        MediaQuery(StringBuilder text) {
            super(text);
            startField("__typename");
            startField("id");
        }

        public MediaQuery mediaContentType() {
            startField("mediaContentType");
            return this;
        }

        public MediaQuery previewImage(MediaPreviewImageQueryDefinition definition) {
            startField("previewImage");
            nest(_queryBuilder, () -> definition.define(new MediaPreviewImageQuery(_queryBuilder)));
            return this;
        }

        public MediaQuery onVideo(VideoQueryDefinition definition) {
            startInlineFragment("Video");
            definition.define(new VideoQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public MediaQuery onExternalVideo(ExternalVideoQueryDefinition definition) {
            startInlineFragment("ExternalVideo");
            definition.define(new ExternalVideoQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public MediaQuery onModel3d(Model3dQueryDefinition definition) {
            startInlineFragment("Model3d");
            definition.define(new Model3dQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class MediaPreviewImageQuery extends SelectionQuery<MediaPreviewImageQuery> {
        MediaPreviewImageQuery(StringBuilder text) {
            super(text);
        }

        public MediaPreviewImageQuery image(ImageQueryDefinition definition) {
            startField("image");
            nest(_queryBuilder, () -> definition.define(new ImageQuery(_queryBuilder)));
            return this;
        }
    }

    public static class VideoQuery extends SelectionQuery<VideoQuery> {
        VideoQuery(StringBuilder text) {
            super(text);
        }

        public VideoQuery sources(SourceQueryDefinition definition) {
            startField("sources");
            nest(_queryBuilder, () -> definition.define(new SourceQuery(_queryBuilder)));
            return this;
        }
    }

    public static class ExternalVideoQuery extends SelectionQuery<ExternalVideoQuery> {
        ExternalVideoQuery(StringBuilder text) {
            super(text);
        }

        public ExternalVideoQuery embedUrl() {
            startField("embedUrl");
            return this;
        }
    }

    public static class Model3dQuery extends SelectionQuery<Model3dQuery> {
        Model3dQuery(StringBuilder text) {
            super(text);
        }

        public Model3dQuery sources(SourceQueryDefinition definition) {
            startField("sources");
            nest(_queryBuilder, () -> definition.define(new SourceQuery(_queryBuilder)));
            return this;
        }
    }

    /** A video's or 3D model's file (the SDK's VideoSource and Model3dSource). */
    public static class SourceQuery extends SelectionQuery<SourceQuery> {
        SourceQuery(StringBuilder text) {
            super(text);
        }

        public SourceQuery url() {
            startField("url");
            return this;
        }
    }

    public static class SelectedOptionQuery extends SelectionQuery<SelectedOptionQuery> {
        SelectedOptionQuery(StringBuilder text) {
            super(text);
        }

        public SelectedOptionQuery name() {
            startField("name");
            return this;
        }

        public SelectedOptionQuery value() {
            startField("value");
            return this;
        }
    }

    /** A metafield's identifier, written as {namespace:…,key:…}. */
    public static class HasMetafieldsIdentifier {
        public final String namespace;
        public final String key;

        public HasMetafieldsIdentifier(String namespace, String key) {
            this.namespace = namespace;
            this.key = key;
        }

        public void appendTo(StringBuilder builder) {
            builder.append("{namespace:");
            Query.appendQuotedString(builder, namespace);
            builder.append(",key:");
            Query.appendQuotedString(builder, key);
            builder.append('}');
        }
    }

    public static class MetafieldQuery extends SelectionQuery<MetafieldQuery> {
        public MetafieldQuery(StringBuilder text) {
            super(text);
        }
    }

    // ------------------------------------------------------------------ response objects

    /** A response object read from its JSON fields; objects under a field become the type given for it. */
    public abstract static class Response<T extends AbstractResponse<T>> extends AbstractResponse<T> {
        Response(JsonObject fields, Map<String, Function<JsonObject, Object>> types) {
            // This stub keeps every field of the answer, and any object under a field missing from
            // types stays a raw JsonObject. The SDK's generated response constructors match each
            // key to a known field and throw SchemaViolationError on a key they do not know.
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                responseData.put(field.getKey(), read(field.getValue(), types.get(field.getKey())));
            }
        }

        private static Object read(JsonElement value, Function<JsonObject, Object> type) {
            if (value == null || value.isJsonNull()) {
                return null;
            }
            if (value.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : value.getAsJsonArray()) {
                    list.add(read(e, type));
                }
                return list;
            }
            if (value.isJsonObject()) {
                return type == null ? value : type.apply(value.getAsJsonObject());
            }
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            return primitive.isBoolean() ? (Object) primitive.getAsBoolean()
                    : primitive.isNumber() ? (Object) primitive.getAsNumber() : primitive.getAsString();
        }

        @Override
        public boolean unwrapsToObject(String key) {
            // This stub always answers false. The SDK's generated responses answer true for fields
            // whose type is an object or interface.
            return false;
        }

        ID id() {
            return get("id") == null ? null : new ID((String) get("id"));
        }

        Integer integer(String key) {
            return get(key) == null ? null : ((Number) get(key)).intValue();
        }

        @SuppressWarnings("unchecked")
        <E> List<E> list(String key) {
            return get(key) == null ? Collections.emptyList() : (List<E>) get(key);
        }
    }

    private static Map<String, Function<JsonObject, Object>> types(Object... pairs) {
        Map<String, Function<JsonObject, Object>> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            @SuppressWarnings("unchecked")
            Function<JsonObject, Object> type = (Function<JsonObject, Object>) pairs[i + 1];
            map.put((String) pairs[i], type);
        }
        return map;
    }

    /** A Node read by its __typename. */
    public interface Node {
        ID getId();
    }

    /**
     * This stub makes only Product, Collection, Blog, Page and ProductVariant by __typename. Every
     * other type name, or a missing __typename, gives an UnknownNode here, even where the type has
     * its own class in this stub, such as Article, Cart or Customer. The SDK's generated node
     * reader builds the matching class for every type that implements Node.
     */
    static Object node(JsonObject fields) {
        String type = fields.has("__typename") ? fields.get("__typename").getAsString() : "";
        switch (type) {
            case "Product":
                return new Product(fields);
            case "Collection":
                return new Collection(fields);
            case "Blog":
                return new Blog(fields);
            case "Page":
                return new Page(fields);
            case "ProductVariant":
                return new ProductVariant(fields);
            default:
                return new UnknownNode(fields);
        }
    }

    public static class QueryRoot extends Response<QueryRoot> {
        public QueryRoot(JsonObject fields) {
            super(fields, types("products", (Function<JsonObject, Object>) ProductConnection::new,
                    "collection", (Function<JsonObject, Object>) Collection::new,
                    "collections", (Function<JsonObject, Object>) CollectionConnection::new,
                    "productByHandle", (Function<JsonObject, Object>) Product::new,
                    "node", (Function<JsonObject, Object>) Storefront::node,
                    "nodes", (Function<JsonObject, Object>) Storefront::node,
                    "cart", (Function<JsonObject, Object>) Cart::new,
                    "customer", (Function<JsonObject, Object>) Customer::new,
                    "productRecommendations", (Function<JsonObject, Object>) Product::new,
                    "page", (Function<JsonObject, Object>) Page::new,
                    "blog", (Function<JsonObject, Object>) Blog::new));
        }

        public Cart getCart() {
            return (Cart) get("cart");
        }

        public Customer getCustomer() {
            return (Customer) get("customer");
        }

        public List<Product> getProductRecommendations() {
            return get("productRecommendations") == null ? null : list("productRecommendations");
        }

        public Page getPage() {
            return (Page) get("page");
        }

        public List<Object> getNodes() {
            return list("nodes");
        }

        public Blog getBlog() {
            return (Blog) get("blog");
        }

        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }

        public Collection getCollection() {
            return (Collection) get("collection");
        }

        public CollectionConnection getCollections() {
            return (CollectionConnection) get("collections");
        }


        public Product getProductByHandle() {
            return (Product) get("productByHandle");
        }

        public Node getNode() {
            return (Node) get("node");
        }
    }

    public static class Page extends Response<Page> implements Node {
        Page(JsonObject fields) {
            super(fields, types());
        }

        public ID getId() {
            return id();
        }

        public String getHandle() {
            return (String) get("handle");
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getBody() {
            return (String) get("body");
        }
    }

    public static class UnknownNode extends Response<UnknownNode> implements Node {
        UnknownNode(JsonObject fields) {
            super(fields, types());
        }

        @Override
        public ID getId() {
            return id();
        }
    }

    public static class ProductConnection extends Response<ProductConnection> {
        public ProductConnection(JsonObject fields) {
            super(fields, types("edges", (Function<JsonObject, Object>) ProductEdge::new,
                    "pageInfo", (Function<JsonObject, Object>) PageInfo::new));
        }

        public List<ProductEdge> getEdges() {
            return list("edges");
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }
    }

    public static class CollectionConnection extends Response<CollectionConnection> {
        public CollectionConnection(JsonObject fields) {
            super(fields, types("nodes", (Function<JsonObject, Object>) Collection::new,
                    "pageInfo", (Function<JsonObject, Object>) PageInfo::new));
        }

        public List<Collection> getNodes() {
            return list("nodes");
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }
    }

    public static class ProductEdge extends Response<ProductEdge> {
        public ProductEdge(JsonObject fields) {
            super(fields, types("node", (Function<JsonObject, Object>) Product::new));
        }

        public String getCursor() {
            return (String) get("cursor");
        }

        public Product getNode() {
            return (Product) get("node");
        }
    }

    public static class PageInfo extends Response<PageInfo> {
        public PageInfo(JsonObject fields) {
            super(fields, types());
        }

        public Boolean getHasNextPage() {
            return (Boolean) get("hasNextPage");
        }

        public String getEndCursor() {
            return (String) get("endCursor");
        }
    }

    public static class Collection extends Response<Collection> implements Node {
        public Collection(JsonObject fields) {
            super(fields, types("products", (Function<JsonObject, Object>) ProductConnection::new));
        }

        @Override
        public ID getId() {
            return id();
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getHandle() {
            return (String) get("handle");
        }

        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }
    }

    public static class Product extends Response<Product> implements Node {
        public Product(JsonObject fields) {
            super(fields, types("featuredImage", (Function<JsonObject, Object>) Image::new,
                    "variants", (Function<JsonObject, Object>) ProductVariantConnection::new,
                    "images", (Function<JsonObject, Object>) ImageConnection::new,
                    "media", (Function<JsonObject, Object>) MediaConnection::new));
        }

        public MediaConnection getMedia() {
            return (MediaConnection) get("media");
        }

        public String getProductType() {
            return (String) get("productType");
        }

        public List<String> getTags() {
            return list("tags");
        }

        public String getDescriptionHtml() {
            return (String) get("descriptionHtml");
        }

        public ImageConnection getImages() {
            return (ImageConnection) get("images");
        }

        @Override
        public ID getId() {
            return id();
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getHandle() {
            return (String) get("handle");
        }

        public String getVendor() {
            return (String) get("vendor");
        }

        public Boolean getAvailableForSale() {
            return (Boolean) get("availableForSale");
        }

        public Image getFeaturedImage() {
            return (Image) get("featuredImage");
        }

        public ProductVariantConnection getVariants() {
            return (ProductVariantConnection) get("variants");
        }
    }

    public static class Image extends Response<Image> {
        public Image(JsonObject fields) {
            super(fields, types());
        }

        public ID getId() {
            return id();
        }

        public String getUrl() {
            return (String) get("url");
        }

        public Integer getWidth() {
            return integer("width");
        }

        public Integer getHeight() {
            return integer("height");
        }
    }

    public static class ImageConnection extends Response<ImageConnection> {
        public ImageConnection(JsonObject fields) {
            super(fields, types("nodes", (Function<JsonObject, Object>) Image::new));
        }

        public List<Image> getNodes() {
            return list("nodes");
        }
    }

    public static class MediaConnection extends Response<MediaConnection> {
        public MediaConnection(JsonObject fields) {
            super(fields, types("nodes", (Function<JsonObject, Object>) Storefront::media));
        }

        public List<Media> getNodes() {
            return list("nodes");
        }
    }

    public enum MediaContentType {
        EXTERNAL_VIDEO, IMAGE, MODEL_3D, VIDEO
    }

    /** A product's media: a MediaImage, Video, ExternalVideo or Model3d by its __typename. */
    public interface Media extends Node {
        MediaContentType getMediaContentType();

        MediaPreviewImage getPreviewImage();
    }

    /**
     * Any __typename other than Video, ExternalVideo or Model3d becomes a MediaImage here, and a
     * missing __typename throws a NullPointerException. The SDK's generated reader builds
     * MediaImage only for that type name and an UnknownMedia for names it does not know.
     */
    static Object media(JsonObject fields) {
        switch (fields.get("__typename").getAsString()) {
            case "Video":
                return new Video(fields);
            case "ExternalVideo":
                return new ExternalVideo(fields);
            case "Model3d":
                return new Model3d(fields);
            default:
                return new MediaImage(fields);
        }
    }

    /** The fields that every kind of media has. */
    abstract static class MediaFields extends Response<MediaFields> implements Media {
        MediaFields(JsonObject fields) {
            super(fields, types("previewImage", (Function<JsonObject, Object>) MediaPreviewImage::new,
                    "sources", (Function<JsonObject, Object>) Source::new));
        }

        @Override
        public ID getId() {
            return id();
        }

        @Override
        public MediaContentType getMediaContentType() {
            // Enum.valueOf throws IllegalArgumentException for a value the enum lacks and
            // NullPointerException when mediaContentType was not selected. The SDK's generated
            // enums instead map an unknown value to UNKNOWN_VALUE through fromGraphQl.
            return MediaContentType.valueOf((String) get("mediaContentType"));
        }

        @Override
        public MediaPreviewImage getPreviewImage() {
            return (MediaPreviewImage) get("previewImage");
        }
    }

    public static class MediaImage extends MediaFields {
        public MediaImage(JsonObject fields) {
            super(fields);
        }
    }

    public static class Video extends MediaFields {
        public Video(JsonObject fields) {
            super(fields);
        }

        public List<Source> getSources() {
            return list("sources");
        }
    }

    public static class ExternalVideo extends MediaFields {
        public ExternalVideo(JsonObject fields) {
            super(fields);
        }

        public String getEmbedUrl() {
            return (String) get("embedUrl");
        }
    }

    public static class Model3d extends MediaFields {
        public Model3d(JsonObject fields) {
            super(fields);
        }

        public List<Source> getSources() {
            return list("sources");
        }
    }

    public static class MediaPreviewImage extends Response<MediaPreviewImage> {
        public MediaPreviewImage(JsonObject fields) {
            super(fields, types("image", (Function<JsonObject, Object>) Image::new));
        }

        public Image getImage() {
            return (Image) get("image");
        }
    }

    public static class Source extends Response<Source> {
        public Source(JsonObject fields) {
            super(fields, types());
        }

        public String getUrl() {
            return (String) get("url");
        }
    }

    public static class SelectedOption extends Response<SelectedOption> {
        public SelectedOption(JsonObject fields) {
            super(fields, types());
        }

        public String getName() {
            return (String) get("name");
        }

        public String getValue() {
            return (String) get("value");
        }
    }

    public static class MoneyV2 extends Response<MoneyV2> {
        public MoneyV2(JsonObject fields) {
            super(fields, types());
        }

        public String getAmount() {
            return (String) get("amount");
        }

        /**
         * This stub returns the currency code as the raw string. The SDK's MoneyV2 returns a
         * CurrencyCode enum.
         */
        public String getCurrencyCode() {
            return (String) get("currencyCode");
        }
    }

    public static class ProductVariantConnection extends Response<ProductVariantConnection> {
        public ProductVariantConnection(JsonObject fields) {
            super(fields, types("edges", (Function<JsonObject, Object>) ProductVariantEdge::new));
        }

        public List<ProductVariantEdge> getEdges() {
            return list("edges");
        }
    }

    public static class ProductVariantEdge extends Response<ProductVariantEdge> {
        public ProductVariantEdge(JsonObject fields) {
            super(fields, types("node", (Function<JsonObject, Object>) ProductVariant::new));
        }

        public ProductVariant getNode() {
            return (ProductVariant) get("node");
        }
    }

    public static class ProductVariant extends Response<ProductVariant> implements Node {
        public ProductVariant(JsonObject fields) {
            super(fields, types("price", (Function<JsonObject, Object>) MoneyV2::new,
                    "compareAtPrice", (Function<JsonObject, Object>) MoneyV2::new,
                    "product", (Function<JsonObject, Object>) Product::new,
                    "image", (Function<JsonObject, Object>) Image::new,
                    "selectedOptions", (Function<JsonObject, Object>) SelectedOption::new));
        }

        public Boolean getAvailableForSale() {
            return (Boolean) get("availableForSale");
        }

        public List<SelectedOption> getSelectedOptions() {
            return list("selectedOptions");
        }

        @Override
        public ID getId() {
            return id();
        }

        public String getTitle() {
            return (String) get("title");
        }

        public Product getProduct() {
            return (Product) get("product");
        }

        public Image getImage() {
            return (Image) get("image");
        }

        public Integer getQuantityAvailable() {
            return integer("quantityAvailable");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) get("price");
        }

        public MoneyV2 getCompareAtPrice() {
            return (MoneyV2) get("compareAtPrice");
        }
    }

    // ------------------------------------------------------------------ cart

    public interface CartQueryDefinition {
        void define(CartQuery query);
    }

    public interface CartBuyerIdentityUpdatePayloadQueryDefinition {
        void define(CartBuyerIdentityUpdatePayloadQuery query);
    }

    public static class CartQuery extends SelectionQuery<CartQuery> {
        public CartQuery(StringBuilder text) {
            super(text);
            startField("id");
        }
    }

    /** The answer of a cart mutation: its user errors, warnings and the cart. */
    public static class CartBuyerIdentityUpdatePayloadQuery extends SelectionQuery<CartBuyerIdentityUpdatePayloadQuery> {
        public CartBuyerIdentityUpdatePayloadQuery(StringBuilder text) {
            super(text);
        }

        /** cart{id, what definition selects}. */
        public CartBuyerIdentityUpdatePayloadQuery cart(CartQueryDefinition definition) {
            startField("cart");
            nest(_queryBuilder, () -> definition.define(new CartQuery(_queryBuilder)));
            return this;
        }
    }

    public static class AppliedGiftCardQuery extends SelectionQuery<AppliedGiftCardQuery> {
        public AppliedGiftCardQuery(StringBuilder text) {
            super(text);
            startField("id");
        }
    }

    public static class DeliveryAddressQuery extends SelectionQuery<DeliveryAddressQuery> {
        public DeliveryAddressQuery(StringBuilder text) {
            super(text);
            startField("__typename");
        }
    }

    /** An address; its id is selected only when asked for. */
    public static class MailingAddressQuery extends SelectionQuery<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder text) {
            super(text);
        }
    }

    public static class CartLineQuery extends SelectionQuery<CartLineQuery> {
        public CartLineQuery(StringBuilder text) {
            super(text);
            startField("id");
        }
    }

    public static class MerchandiseQuery extends SelectionQuery<MerchandiseQuery> {
        public MerchandiseQuery(StringBuilder text) {
            super(text);
            startField("__typename");
        }
    }

    public static class CartCostQuery extends SelectionQuery<CartCostQuery> {
        public CartCostQuery(StringBuilder text) {
            super(text);
        }
    }

    public static class CartDiscountAllocationQuery extends SelectionQuery<CartDiscountAllocationQuery> {
        public CartDiscountAllocationQuery(StringBuilder text) {
            super(text);
            startField("__typename");
        }
    }

    /** The buyer of a cart as a GraphQL input object. */
    public static class CartBuyerIdentityInput {
        public String email;
        public String phone;
        public String countryCode;
        public String customerAccessToken;

        public void appendTo(StringBuilder out) {
            out.append('{');
            String separator = "";
            for (String[] field : new String[][] {{"email", email}, {"phone", phone}, {"countryCode", countryCode},
                    {"customerAccessToken", customerAccessToken}}) {
                if (field[1] != null) {
                    out.append(separator).append(field[0]).append(':');
                    if (field[0].equals("countryCode")) {
                        out.append(field[1]);
                    } else {
                        Query.appendQuotedString(out, field[1]);
                    }
                    separator = ",";
                }
            }
            out.append('}');
        }
    }

    /** A cart: its lines, costs, discount codes and gift cards, and the web checkout of it. */
    public static class Cart extends Response<Cart> implements Node {
        public Cart(JsonObject fields) {
            super(fields, types("cost", (Function<JsonObject, Object>) CartCost::new,
                    "lines", (Function<JsonObject, Object>) BaseCartLineConnection::new,
                    "discountCodes", (Function<JsonObject, Object>) CartDiscountCode::new,
                    "appliedGiftCards", (Function<JsonObject, Object>) AppliedGiftCard::new));
        }

        @Override
        public ID getId() {
            return id();
        }

        public String getNote() {
            return (String) get("note");
        }

        public String getCheckoutUrl() {
            return (String) get("checkoutUrl");
        }

        public CartCost getCost() {
            return (CartCost) get("cost");
        }

        public BaseCartLineConnection getLines() {
            return (BaseCartLineConnection) get("lines");
        }

        public List<CartDiscountCode> getDiscountCodes() {
            return list("discountCodes");
        }

        public List<AppliedGiftCard> getAppliedGiftCards() {
            return list("appliedGiftCards");
        }
    }

    public static class CartCost extends Response<CartCost> {
        public CartCost(JsonObject fields) {
            super(fields, types("subtotalAmount", (Function<JsonObject, Object>) MoneyV2::new,
                    "totalAmount", (Function<JsonObject, Object>) MoneyV2::new,
                    "totalTaxAmount", (Function<JsonObject, Object>) MoneyV2::new,
                    "checkoutChargeAmount", (Function<JsonObject, Object>) MoneyV2::new));
        }

        public MoneyV2 getSubtotalAmount() {
            return (MoneyV2) get("subtotalAmount");
        }

        public MoneyV2 getTotalAmount() {
            return (MoneyV2) get("totalAmount");
        }

        public MoneyV2 getTotalTaxAmount() {
            return (MoneyV2) get("totalTaxAmount");
        }
    }

    public static class BaseCartLineConnection extends Response<BaseCartLineConnection> {
        public BaseCartLineConnection(JsonObject fields) {
            super(fields, types("nodes", (Function<JsonObject, Object>) CartLine::new));
        }

        public List<CartLine> getNodes() {
            return list("nodes");
        }
    }

    /** A line of a cart: a variant, its quantity and what it costs. */
    public static class CartLine extends Response<CartLine> implements Node {
        public CartLine(JsonObject fields) {
            super(fields, types("merchandise", (Function<JsonObject, Object>) ProductVariant::new,
                    "cost", (Function<JsonObject, Object>) CartLineCost::new));
        }

        @Override
        public ID getId() {
            return id();
        }

        public Integer getQuantity() {
            return integer("quantity");
        }

        public ProductVariant getMerchandise() {
            return (ProductVariant) get("merchandise");
        }

        public CartLineCost getCost() {
            return (CartLineCost) get("cost");
        }
    }

    public static class CartLineCost extends Response<CartLineCost> {
        public CartLineCost(JsonObject fields) {
            super(fields, types("totalAmount", (Function<JsonObject, Object>) MoneyV2::new,
                    "subtotalAmount", (Function<JsonObject, Object>) MoneyV2::new,
                    "amountPerQuantity", (Function<JsonObject, Object>) MoneyV2::new,
                    "compareAtAmountPerQuantity", (Function<JsonObject, Object>) MoneyV2::new));
        }

        public MoneyV2 getTotalAmount() {
            return (MoneyV2) get("totalAmount");
        }

        public MoneyV2 getSubtotalAmount() {
            return (MoneyV2) get("subtotalAmount");
        }

        public MoneyV2 getAmountPerQuantity() {
            return (MoneyV2) get("amountPerQuantity");
        }

        public MoneyV2 getCompareAtAmountPerQuantity() {
            return (MoneyV2) get("compareAtAmountPerQuantity");
        }
    }

    public static class CartDiscountCode extends Response<CartDiscountCode> {
        public CartDiscountCode(JsonObject fields) {
            super(fields, types());
        }

        public String getCode() {
            return (String) get("code");
        }

        public Boolean getApplicable() {
            return (Boolean) get("applicable");
        }
    }

    public static class AppliedGiftCard extends Response<AppliedGiftCard> {
        public AppliedGiftCard(JsonObject fields) {
            super(fields, types("amountUsed", (Function<JsonObject, Object>) MoneyV2::new));
        }

        public String getLastCharacters() {
            return (String) get("lastCharacters");
        }

        public MoneyV2 getAmountUsed() {
            return (MoneyV2) get("amountUsed");
        }
    }

    // ------------------------------------------------------------------ customer mutations

    /** Writes a mutation operation: "mutation{" + what definition selects + "}". */
    public static MutationQuery mutation(MutationQueryDefinition definition) {
        StringBuilder text = new StringBuilder("mutation{");
        MutationQuery query = new MutationQuery(text);
        definition.define(query);
        text.append('}');
        return query;
    }

    /** A mutation with directives, which this stand-in does not write: its text is that of mutation(definition). */
    public static MutationQuery mutation(String directives, MutationQueryDefinition definition) {
        return mutation(definition);
    }

    public interface MutationQueryDefinition {
        void define(MutationQuery query);
    }

    public interface CustomerPayloadQueryDefinition {
        void define(CustomerPayloadQuery query);
    }

    /** Input of customerAccessTokenCreate and customerCreate. */
    public static class CustomerAccessTokenCreateInput {
        public final String email;
        public final String password;

        public CustomerAccessTokenCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        void appendTo(StringBuilder text) {
            text.append("(input:{email:");
            Query.appendQuotedString(text, email);
            text.append(",password:");
            Query.appendQuotedString(text, password);
            text.append("})");
        }
    }

    public static class CustomerCreateInput extends CustomerAccessTokenCreateInput {
        public CustomerCreateInput(String email, String password) {
            super(email, password);
        }
    }

    public static class MutationQuery extends SelectionQuery<MutationQuery> {
        /** The cart, lines and action a cart mutation was written for, as its writer records them (never sent). */
        public ID cartId;
        public List<Object> lines = new ArrayList<>();
        public cart.CartAction action;

        public MutationQuery(StringBuilder text) {
            super(text);
        }

        public void addVariable(ID cartId, List<?> lines, cart.CartAction action) {
            this.cartId = cartId;
            this.lines = new ArrayList<>(lines);
            this.action = action;
        }

        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input, CustomerPayloadQueryDefinition definition) {
            startField("customerAccessTokenCreate");
            input.appendTo(_queryBuilder);
            nest(_queryBuilder, () -> definition.define(new CustomerPayloadQuery(_queryBuilder)));
            return this;
        }

        public MutationQuery customerCreate(CustomerCreateInput input, CustomerPayloadQueryDefinition definition) {
            startField("customerCreate");
            input.appendTo(_queryBuilder);
            nest(_queryBuilder, () -> definition.define(new CustomerPayloadQuery(_queryBuilder)));
            return this;
        }

        /** cartDiscountCodesUpdate(cartId:…,discountCodes:[…]){cart{id, what definition selects}}. */
        public MutationQuery cartDiscountCodesUpdate(ID cartId, List<String> discountCodes,
                CartQueryDefinition definition) {
            startField("cartDiscountCodesUpdate");
            _queryBuilder.append("(cartId:");
            Query.appendQuotedString(_queryBuilder, cartId.toString());
            _queryBuilder.append(",discountCodes:[");
            for (int i = 0; i < discountCodes.size(); i++) {
                _queryBuilder.append(i > 0 ? "," : "");
                Query.appendQuotedString(_queryBuilder, discountCodes.get(i));
            }
            _queryBuilder.append("])");
            nest(_queryBuilder, () -> {
                // This stub writes the cart field itself and hands the definition a CartQuery. The
                // SDK's cart mutations take a payload query definition, in which the caller
                // selects cart, userErrors and the rest.
                _queryBuilder.append("cart");
                nest(_queryBuilder, () -> definition.define(new CartQuery(_queryBuilder)));
            });
            return this;
        }

        /** cartGiftCardCodesUpdate(cartId:…,giftCardCodes:[…]){cart{id, what definition selects}}. */
        public MutationQuery cartGiftCardCodesUpdate(ID cartId, List<String> giftCardCodes,
                CartQueryDefinition definition) {
            startField("cartGiftCardCodesUpdate");
            _queryBuilder.append("(cartId:");
            Query.appendQuotedString(_queryBuilder, cartId.toString());
            _queryBuilder.append(",giftCardCodes:[");
            for (int i = 0; i < giftCardCodes.size(); i++) {
                _queryBuilder.append(i > 0 ? "," : "");
                Query.appendQuotedString(_queryBuilder, giftCardCodes.get(i));
            }
            _queryBuilder.append("])");
            nest(_queryBuilder, () -> {
                _queryBuilder.append("cart");
                nest(_queryBuilder, () -> definition.define(new CartQuery(_queryBuilder)));
            });
            return this;
        }

        public MutationQuery customerAddressCreate(String customerAccessToken, MailingAddressInput address, CustomerPayloadQueryDefinition definition) {
            return addressMutation("customerAddressCreate", customerAccessToken, null, address, definition);
        }

        public MutationQuery customerAddressUpdate(String customerAccessToken, ID id, MailingAddressInput address, CustomerPayloadQueryDefinition definition) {
            return addressMutation("customerAddressUpdate", customerAccessToken, id, address, definition);
        }

        public MutationQuery customerAddressDelete(String customerAccessToken, ID id, CustomerPayloadQueryDefinition definition) {
            return addressMutation("customerAddressDelete", customerAccessToken, id, null, definition);
        }

        private MutationQuery addressMutation(String name, String token, ID id, MailingAddressInput address, CustomerPayloadQueryDefinition definition) {
            startField(name);
            _queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(_queryBuilder, token);
            if (id != null) {
                _queryBuilder.append(",id:");
                Query.appendQuotedString(_queryBuilder, id.toString());
            }
            if (address != null) {
                _queryBuilder.append(",address:");
                address.appendTo(_queryBuilder);
            }
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new CustomerPayloadQuery(_queryBuilder)));
            return this;
        }

        public MutationQuery customerUpdate(String customerAccessToken, CustomerUpdateInput customer,
                CustomerPayloadQueryDefinition definition) {
            startField("customerUpdate");
            _queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(_queryBuilder, customerAccessToken);
            _queryBuilder.append(",customer:{");
            String separator = "";
            for (Map.Entry<String, String> field : customer.fields.entrySet()) {
                _queryBuilder.append(separator).append(field.getKey()).append(':');
                Query.appendQuotedString(_queryBuilder, field.getValue());
                separator = ",";
            }
            _queryBuilder.append("})");
            nest(_queryBuilder, () -> definition.define(new CustomerPayloadQuery(_queryBuilder)));
            return this;
        }

        /** cartLinesUpdate(cartId:…,lines:[{id:…,quantity:…}]){cart{id, what definition selects}}. */
        public MutationQuery cartLinesUpdate(ID cartId, ID lineId, int quantity,
                CartQueryDefinition definition) {
            startField("cartLinesUpdate");
            _queryBuilder.append("(cartId:");
            Query.appendQuotedString(_queryBuilder, cartId.toString());
            _queryBuilder.append(",lines:[{id:");
            Query.appendQuotedString(_queryBuilder, lineId.toString());
            _queryBuilder.append(",quantity:").append(quantity).append("}])");
            nest(_queryBuilder, () -> {
                _queryBuilder.append("cart");
                nest(_queryBuilder, () -> definition.define(new CartQuery(_queryBuilder)));
            });
            return this;
        }

        /** cartLinesAdd(cartId:…,lines:[{merchandiseId:…,quantity:…}]), or cartCreate(input:{lines:[…]}) without a cart id. */
        public MutationQuery cartLinesAdd(ID cartId, Map<String, Integer> lines, CartQueryDefinition definition) {
            startField(cartId == null ? "cartCreate" : "cartLinesAdd");
            if (cartId != null) {
                _queryBuilder.append("(cartId:");
                Query.appendQuotedString(_queryBuilder, cartId.toString());
                _queryBuilder.append(",lines:[");
            } else {
                _queryBuilder.append("(input:{lines:[");
            }
            int i = 0;
            for (Map.Entry<String, Integer> line : lines.entrySet()) {
                _queryBuilder.append(i++ > 0 ? "," : "").append("{merchandiseId:");
                Query.appendQuotedString(_queryBuilder, line.getKey());
                _queryBuilder.append(",quantity:").append(line.getValue()).append('}');
            }
            _queryBuilder.append(cartId == null ? "]})" : "])");
            nest(_queryBuilder, () -> {
                _queryBuilder.append("userErrors{field,message},cart");
                nest(_queryBuilder, () -> definition.define(new CartQuery(_queryBuilder)));
            });
            return this;
        }

        /** cartNoteUpdate(cartId:…,note:…){cart{id, what definition selects}}. */
        public MutationQuery cartNoteUpdate(ID cartId, String note, CartQueryDefinition definition) {
            startField("cartNoteUpdate");
            _queryBuilder.append("(cartId:");
            Query.appendQuotedString(_queryBuilder, cartId.toString());
            _queryBuilder.append(",note:");
            Query.appendQuotedString(_queryBuilder, note);
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> {
                _queryBuilder.append("cart");
                nest(_queryBuilder, () -> definition.define(new CartQuery(_queryBuilder)));
            });
            return this;
        }

        /** cartLinesRemove(cartId:…,lineIds:[…]){cart{id, what definition selects}}. */
        public MutationQuery cartLinesRemove(ID cartId, ID lineId, CartQueryDefinition definition) {
            startField("cartLinesRemove");
            _queryBuilder.append("(cartId:");
            Query.appendQuotedString(_queryBuilder, cartId.toString());
            _queryBuilder.append(",lineIds:[");
            Query.appendQuotedString(_queryBuilder, lineId.toString());
            _queryBuilder.append("])");
            nest(_queryBuilder, () -> {
                _queryBuilder.append("cart");
                nest(_queryBuilder, () -> definition.define(new CartQuery(_queryBuilder)));
            });
            return this;
        }

        public MutationQuery customerRecover(String email, CustomerPayloadQueryDefinition definition) {
            startField("customerRecover");
            _queryBuilder.append("(email:");
            Query.appendQuotedString(_queryBuilder, email);
            _queryBuilder.append(')');
            nest(_queryBuilder, () -> definition.define(new CustomerPayloadQuery(_queryBuilder)));
            return this;
        }

        @Override
        public String toString() {
            return _queryBuilder.toString();
        }
    }

    /** The selections of a customer mutation's payload: the token, the customer and the user errors. */
    public static class CustomerPayloadQuery extends SelectionQuery<CustomerPayloadQuery> {
        CustomerPayloadQuery(StringBuilder text) {
            super(text);
        }

        /**
         * This stub always writes the fixed selection {accessToken,expiresAt}. The SDK's
         * customerAccessToken takes a query definition that chooses the token's fields.
         */
        public CustomerPayloadQuery customerAccessToken() {
            startField("customerAccessToken");
            _queryBuilder.append("{accessToken,expiresAt}");
            return this;
        }

        public CustomerPayloadQuery customer(CustomerQueryDefinition definition) {
            startField("customer");
            nest(_queryBuilder, () -> definition.define(new CustomerQuery(_queryBuilder).id()));
            return this;
        }

        public CustomerPayloadQuery customerAddress() {
            startField("customerAddress");
            _queryBuilder.append('{').append(MailingAddress.FIELDS).append('}');
            return this;
        }

        /**
         * The selection here is fixed to {field,message}. The SDK's customerUserErrors takes a
         * query definition instead.
         */
        public CustomerPayloadQuery customerUserErrors() {
            startField("customerUserErrors");
            _queryBuilder.append("{field,message}");
            return this;
        }
    }

    public static class Mutation extends Response<Mutation> {
        public Mutation(JsonObject fields) {
            super(fields, types("customerAccessTokenCreate", (Function<JsonObject, Object>) CustomerPayload::new,
                    "customerCreate", (Function<JsonObject, Object>) CustomerPayload::new,
                    "customerRecover", (Function<JsonObject, Object>) CustomerPayload::new,
                    "cartDiscountCodesUpdate", (Function<JsonObject, Object>) CartPayload::new,
                    "cartGiftCardCodesUpdate", (Function<JsonObject, Object>) CartPayload::new,
                    "customerUpdate", (Function<JsonObject, Object>) CustomerPayload::new,
                    "cartLinesUpdate", (Function<JsonObject, Object>) CartPayload::new,
                    "cartLinesRemove", (Function<JsonObject, Object>) CartPayload::new,
                    "cartCreate", (Function<JsonObject, Object>) CartPayload::new,
                    "cartLinesAdd", (Function<JsonObject, Object>) CartPayload::new,
                    "cartNoteUpdate", (Function<JsonObject, Object>) CartPayload::new));
        }

        /** The answer of cartLinesAdd, or of cartCreate. */
        public CartPayload getCartLinesAdd() {
            // This stub answers with cartCreate's payload when that field is present and falls
            // back to cartLinesAdd otherwise. The SDK's getCartLinesAdd reads only cartLinesAdd,
            // and cartCreate has its own getter there.
            return (CartPayload) (get("cartCreate") != null ? get("cartCreate") : get("cartLinesAdd"));
        }

        public CartPayload getCartNoteUpdate() {
            return (CartPayload) get("cartNoteUpdate");
        }

        public CartPayload getCartGiftCardCodesUpdate() {
            return (CartPayload) get("cartGiftCardCodesUpdate");
        }

        public CartPayload getCartLinesUpdate() {
            return (CartPayload) get("cartLinesUpdate");
        }

        public CartPayload getCartLinesRemove() {
            return (CartPayload) get("cartLinesRemove");
        }

        public CartPayload getCartDiscountCodesUpdate() {
            return (CartPayload) get("cartDiscountCodesUpdate");
        }

        public CustomerPayload getCustomerAccessTokenCreate() {
            return (CustomerPayload) get("customerAccessTokenCreate");
        }

        public CustomerPayload getCustomerCreate() {
            return (CustomerPayload) get("customerCreate");
        }

        public CustomerPayload getCustomerRecover() {
            return (CustomerPayload) get("customerRecover");
        }

        public CustomerPayload getCustomerUpdate() {
            return (CustomerPayload) get("customerUpdate");
        }
    }

    /** The answer of a cart mutation: the changed cart. */
    public static class CartPayload extends Response<CartPayload> {
        /**
         * One payload class here serves every cart mutation, with userErrors read as
         * CustomerUserError. The SDK has a separate payload type for each mutation and reads cart
         * errors as CartUserError.
         */
        public CartPayload(JsonObject fields) {
            super(fields, types("cart", (Function<JsonObject, Object>) Cart::new,
                    "userErrors", (Function<JsonObject, Object>) CustomerUserError::new));
        }

        public Cart getCart() {
            return (Cart) get("cart");
        }

        public List<CustomerUserError> getUserErrors() {
            return list("userErrors");
        }
    }

    public static class CustomerPayload extends Response<CustomerPayload> {
        public CustomerPayload(JsonObject fields) {
            super(fields, types("customerAccessToken", (Function<JsonObject, Object>) CustomerAccessToken::new,
                    "customerUserErrors", (Function<JsonObject, Object>) CustomerUserError::new,
                    "customer", (Function<JsonObject, Object>) Customer::new));
        }

        public Customer getCustomer() {
            return (Customer) get("customer");
        }

        public CustomerAccessToken getCustomerAccessToken() {
            return (CustomerAccessToken) get("customerAccessToken");
        }

        public List<CustomerUserError> getCustomerUserErrors() {
            return list("customerUserErrors");
        }
    }

    public static class CustomerAccessToken extends Response<CustomerAccessToken> {
        public CustomerAccessToken(JsonObject fields) {
            super(fields, types());
        }

        public String getAccessToken() {
            return (String) get("accessToken");
        }
    }

    public static class CustomerUserError extends Response<CustomerUserError> {
        public CustomerUserError(JsonObject fields) {
            super(fields, types());
        }

        public String getMessage() {
            return (String) get("message");
        }
    }

    // ------------------------------------------------------------------ customer and orders

    public interface ShopQueryDefinition {
        void define(ShopQuery query);
    }

    /** A country code of the schema's CountryCode enum, as its code. */
    public static final class CountryCode {
        /**
         * The SDK's CountryCode is an enum. Here any string is accepted as a code, and toString
         * gives it back unchanged.
         */
        public final String code;

        public CountryCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** The shop as answered; shipsToCountries is read as a list of CountryCode. */
    public static class Shop extends Response<Shop> {
        public Shop(JsonObject fields) {
            super(fields, types());
        }

        public List<CountryCode> getShipsToCountries() {
            if (get("shipsToCountries") == null) {
                return null;
            }
            List<CountryCode> countries = new ArrayList<>();
            for (Object code : list("shipsToCountries")) {
                countries.add(new CountryCode((String) code));
            }
            return countries;
        }
    }

    public static class ShopQuery extends SelectionQuery<ShopQuery> {
        ShopQuery(StringBuilder text) {
            super(text);
        }

        public ShopQuery shipsToCountries() {
            startField("shipsToCountries");
            return this;
        }
    }

    public interface CustomerQueryDefinition {
        void define(CustomerQuery query);
    }

    /** Input of customerUpdate: the fields set, in the order they were set. */
    public static class CustomerUpdateInput {
        final Map<String, String> fields = new java.util.LinkedHashMap<>();

        public CustomerUpdateInput setFirstName(String value) {
            fields.put("firstName", value);
            return this;
        }

        public CustomerUpdateInput setLastName(String value) {
            fields.put("lastName", value);
            return this;
        }

        public CustomerUpdateInput setEmail(String value) {
            fields.put("email", value);
            return this;
        }

        public CustomerUpdateInput setPhone(String value) {
            fields.put("phone", value);
            return this;
        }
    }

    public static class CustomerQuery extends SelectionQuery<CustomerQuery> {
        public CustomerQuery(StringBuilder text) {
            super(text);
        }

        /** Selects the id (the constructor does not). */
        public CustomerQuery id() {
            startField("id");
            return this;
        }

        public CustomerQuery firstName() {
            startField("firstName");
            return this;
        }

        public CustomerQuery lastName() {
            startField("lastName");
            return this;
        }

        public CustomerQuery email() {
            startField("email");
            return this;
        }

        public CustomerQuery phone() {
            startField("phone");
            return this;
        }

        /**
         * This stub writes a fixed page of first:250 with the fixed MailingAddress.FIELDS
         * selection. The SDK's addresses takes an arguments definition and a connection query
         * definition.
         */
        public CustomerQuery addresses() {
            startField("addresses");
            _queryBuilder.append("(first:250){nodes{").append(MailingAddress.FIELDS).append("}}");
            return this;
        }
    }

    public static class Customer extends Response<Customer> implements Node {
        public Customer(JsonObject fields) {
            super(fields, types("orders", (Function<JsonObject, Object>) OrderConnection::new,
                    "addresses", (Function<JsonObject, Object>) MailingAddressConnection::new));
        }

        @Override
        public ID getId() {
            return id();
        }

        public String getFirstName() {
            return (String) get("firstName");
        }

        public String getLastName() {
            return (String) get("lastName");
        }

        public String getEmail() {
            return (String) get("email");
        }

        public String getPhone() {
            return (String) get("phone");
        }

        public OrderConnection getOrders() {
            return (OrderConnection) get("orders");
        }

        public MailingAddressConnection getAddresses() {
            return (MailingAddressConnection) get("addresses");
        }
    }

    /** An address as a GraphQL input object: the fields that are given (null until then), written in the order given. */
    public static class MailingAddressInput {
        private final java.util.LinkedHashMap<String, Input<String>> fields = new java.util.LinkedHashMap<>();

        public MailingAddressInput setAddress1(String value) {
            return setAddress1Input(Input.value(value));
        }

        public Input<String> getAddress1Input() {
            return fields.get("address1");
        }

        public MailingAddressInput setAddress1Input(Input<String> value) {
            fields.put("address1", value);
            return this;
        }

        public MailingAddressInput setAddress2(String value) {
            return setAddress2Input(Input.value(value));
        }

        public Input<String> getAddress2Input() {
            return fields.get("address2");
        }

        public MailingAddressInput setAddress2Input(Input<String> value) {
            fields.put("address2", value);
            return this;
        }

        public MailingAddressInput setCity(String value) {
            return setCityInput(Input.value(value));
        }

        public Input<String> getCityInput() {
            return fields.get("city");
        }

        public MailingAddressInput setCityInput(Input<String> value) {
            fields.put("city", value);
            return this;
        }

        public MailingAddressInput setCountry(String value) {
            return setCountryInput(Input.value(value));
        }

        public Input<String> getCountryInput() {
            return fields.get("country");
        }

        public MailingAddressInput setCountryInput(Input<String> value) {
            fields.put("country", value);
            return this;
        }

        public MailingAddressInput setFirstName(String value) {
            return setFirstNameInput(Input.value(value));
        }

        public Input<String> getFirstNameInput() {
            return fields.get("firstName");
        }

        public MailingAddressInput setFirstNameInput(Input<String> value) {
            fields.put("firstName", value);
            return this;
        }

        public MailingAddressInput setLastName(String value) {
            return setLastNameInput(Input.value(value));
        }

        public Input<String> getLastNameInput() {
            return fields.get("lastName");
        }

        public MailingAddressInput setLastNameInput(Input<String> value) {
            fields.put("lastName", value);
            return this;
        }

        public MailingAddressInput setPhone(String value) {
            return setPhoneInput(Input.value(value));
        }

        public Input<String> getPhoneInput() {
            return fields.get("phone");
        }

        public MailingAddressInput setPhoneInput(Input<String> value) {
            fields.put("phone", value);
            return this;
        }

        public MailingAddressInput setProvince(String value) {
            return setProvinceInput(Input.value(value));
        }

        public Input<String> getProvinceInput() {
            return fields.get("province");
        }

        public MailingAddressInput setProvinceInput(Input<String> value) {
            fields.put("province", value);
            return this;
        }

        public MailingAddressInput setZip(String value) {
            return setZipInput(Input.value(value));
        }

        public Input<String> getZipInput() {
            return fields.get("zip");
        }

        public MailingAddressInput setZipInput(Input<String> value) {
            fields.put("zip", value);
            return this;
        }

        public void appendTo(StringBuilder text) {
            text.append('{');
            String separator = "";
            for (Map.Entry<String, Input<String>> field : fields.entrySet()) {
                text.append(separator).append(field.getKey()).append(':');
                Query.appendQuotedString(text, field.getValue().getValue());
                separator = ",";
            }
            text.append('}');
        }
    }

    public static class MailingAddressConnection extends Response<MailingAddressConnection> {
        public MailingAddressConnection(JsonObject fields) {
            super(fields, types("nodes", (Function<JsonObject, Object>) MailingAddress::new));
        }

        public List<MailingAddress> getNodes() {
            return list("nodes");
        }
    }

    public static class OrderConnection extends Response<OrderConnection> {
        /** A connection with no orders. */
        public OrderConnection() {
            this(new JsonObject());
        }

        public OrderConnection(JsonObject fields) {
            super(fields, types("edges", (Function<JsonObject, Object>) OrderEdge::new));
        }

        public List<OrderEdge> getEdges() {
            return list("edges");
        }

        public List<Order> getNodes() {
            return get("nodes") == null ? new ArrayList<>() : list("nodes");
        }
    }

    public static class OrderQuery extends SelectionQuery<OrderQuery> {
        public OrderQuery(StringBuilder text) {
            super(text);
            startField("id");
        }
    }

    public static class OrderLineItemQuery extends SelectionQuery<OrderLineItemQuery> {
        public OrderLineItemQuery(StringBuilder text) {
            super(text);
        }
    }

    public static class DiscountApplicationQuery extends SelectionQuery<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder text) {
            super(text);
            startField("__typename");
        }
    }

    public static class PricingValueQuery extends SelectionQuery<PricingValueQuery> {
        public PricingValueQuery(StringBuilder text) {
            super(text);
            startField("__typename");
        }
    }

    public static class OrderEdge extends Response<OrderEdge> {
        public OrderEdge(JsonObject fields) {
            super(fields, types("node", (Function<JsonObject, Object>) Order::new));
        }

        public Order getNode() {
            return (Order) get("node");
        }
    }

    public static class Order extends Response<Order> implements Node {
        public Order(JsonObject fields) {
            super(fields, types("totalPrice", (Function<JsonObject, Object>) MoneyV2::new,
                    "shippingAddress", (Function<JsonObject, Object>) MailingAddress::new,
                    "lineItems", (Function<JsonObject, Object>) OrderLineItemConnection::new,
                    "successfulFulfillments", (Function<JsonObject, Object>) Fulfillment::new));
        }

        @Override
        public ID getId() {
            return id();
        }

        public String getName() {
            return (String) get("name");
        }

        public String getProcessedAt() {
            return (String) get("processedAt");
        }

        /**
         * This stub returns the status as its raw string. The SDK returns an OrderFinancialStatus
         * enum here, and an OrderFulfillmentStatus enum from getFulfillmentStatus.
         */
        public String getFinancialStatus() {
            return (String) get("financialStatus");
        }

        public String getFulfillmentStatus() {
            return (String) get("fulfillmentStatus");
        }

        public String getStatusUrl() {
            return (String) get("statusUrl");
        }

        public MoneyV2 getTotalPrice() {
            return (MoneyV2) get("totalPrice");
        }

        public MailingAddress getShippingAddress() {
            return (MailingAddress) get("shippingAddress");
        }

        public OrderLineItemConnection getLineItems() {
            return (OrderLineItemConnection) get("lineItems");
        }

        public List<Fulfillment> getSuccessfulFulfillments() {
            return list("successfulFulfillments");
        }
    }

    /** An address of a customer; kept as the extra of the screen that edits it. */
    public static class MailingAddress extends Response<MailingAddress> implements Node, java.io.Serializable {
        static final String FIELDS = "id,firstName,lastName,address1,address2,city,province,zip,country,countryCodeV2,phone";
        private final String json;

        public MailingAddress(JsonObject fields) {
            super(fields, types());
            json = fields.toString();
        }

        public ID getId() {
            return id();
        }

        public String getAddress1() {
            return (String) get("address1");
        }

        public String getAddress2() {
            return (String) get("address2");
        }

        public String getCity() {
            return (String) get("city");
        }

        public String getCountry() {
            return (String) get("country");
        }

        public String getCountryCodeV2() {
            return (String) get("countryCodeV2");
        }

        public String getFirstName() {
            return (String) get("firstName");
        }

        public String getLastName() {
            return (String) get("lastName");
        }

        public String getPhone() {
            return (String) get("phone");
        }

        public String getProvince() {
            return (String) get("province");
        }

        public String getZip() {
            return (String) get("zip");
        }

        /** Written as its JSON text, read back as a new address. */
        private Object writeReplace() {
            return new Serialized(json);
        }

        private static final class Serialized implements java.io.Serializable {
            private final String json;

            Serialized(String json) {
                this.json = json;
            }

            private Object readResolve() {
                return new MailingAddress(com.google.gson.JsonParser.parseString(json).getAsJsonObject());
            }
        }

        /** The address on lines: name, street, zip and city, country. */
        public String getFormatted() {
            // This stub builds one string locally by joining the read fields with line breaks. A
            // field that is absent shows as the text "null", through string concatenation. The
            // SDK's getFormatted instead returns the server's formatted field as a list of lines.
            return get("name") + "\n" + get("address1") + "\n" + get("zip") + " " + get("city") + "\n" + get("country");
        }
    }

    public static class OrderLineItemConnection extends Response<OrderLineItemConnection> {
        public OrderLineItemConnection(JsonObject fields) {
            super(fields, types("edges", (Function<JsonObject, Object>) OrderLineItemEdge::new));
        }

        public List<OrderLineItemEdge> getEdges() {
            return list("edges");
        }
    }

    public static class OrderLineItemEdge extends Response<OrderLineItemEdge> {
        public OrderLineItemEdge(JsonObject fields) {
            super(fields, types("node", (Function<JsonObject, Object>) OrderLineItem::new));
        }

        public OrderLineItem getNode() {
            return (OrderLineItem) get("node");
        }
    }

    public static class OrderLineItem extends Response<OrderLineItem> {
        public OrderLineItem(JsonObject fields) {
            super(fields, types("variant", (Function<JsonObject, Object>) ProductVariant::new));
        }

        public String getTitle() {
            return (String) get("title");
        }

        public Integer getQuantity() {
            return integer("quantity");
        }

        public ProductVariant getVariant() {
            return (ProductVariant) get("variant");
        }
    }

    public static class Fulfillment extends Response<Fulfillment> {
        public Fulfillment(JsonObject fields) {
            super(fields, types("trackingInfo", (Function<JsonObject, Object>) FulfillmentTrackingInfo::new));
        }

        public String getTrackingCompany() {
            return (String) get("trackingCompany");
        }

        public List<FulfillmentTrackingInfo> getTrackingInfo() {
            return list("trackingInfo");
        }
    }

    public static class FulfillmentTrackingInfo extends Response<FulfillmentTrackingInfo> {
        public FulfillmentTrackingInfo(JsonObject fields) {
            super(fields, types());
        }

        public String getNumber() {
            return (String) get("number");
        }

        public String getUrl() {
            return (String) get("url");
        }
    }

    // ------------------------------------------------------------------ blogs

    public interface BlogQueryDefinition {
        void define(BlogQuery query);
    }

    public interface ArticleConnectionQueryDefinition {
        void define(ArticleConnectionQuery query);
    }

    public interface ArticleQueryDefinition {
        void define(ArticleQuery query);
    }

    public static class BlogQuery extends SelectionQuery<BlogQuery> {
        public BlogQuery(StringBuilder text) {
            super(text);
        }

        /** Selects the id (the constructor does not). */
        public BlogQuery id() {
            startField("id");
            return this;
        }

        public BlogQuery title() {
            startField("title");
            return this;
        }

        public BlogQuery articles(FirstArgumentsDefinition args, ArticleConnectionQueryDefinition definition) {
            startField("articles");
            FirstArguments arguments = new FirstArguments(_queryBuilder);
            args.define(arguments);
            Arguments.end(arguments);
            nest(_queryBuilder, () -> definition.define(new ArticleConnectionQuery(_queryBuilder)));
            return this;
        }
    }

    public static class ArticleConnectionQuery extends SelectionQuery<ArticleConnectionQuery> {
        ArticleConnectionQuery(StringBuilder text) {
            super(text);
        }

        /** edges{cursor,node{what definition selects}}. */
        public ArticleConnectionQuery edges(ArticleQueryDefinition definition) {
            startField("edges");
            nest(_queryBuilder, () -> {
                _queryBuilder.append("cursor,node");
                nest(_queryBuilder, () -> definition.define(new ArticleQuery(_queryBuilder).id()));
            });
            return this;
        }

        public ArticleConnectionQuery pageInfo(PageInfoQueryDefinition definition) {
            startField("pageInfo");
            nest(_queryBuilder, () -> definition.define(new PageInfoQuery(_queryBuilder)));
            return this;
        }
    }

    public static class ArticleQuery extends SelectionQuery<ArticleQuery> {
        public ArticleQuery(StringBuilder text) {
            super(text);
        }

        /** Selects the id (the constructor does not). */
        public ArticleQuery id() {
            startField("id");
            return this;
        }

        public ArticleQuery title() {
            startField("title");
            return this;
        }

        public ArticleQuery handle() {
            startField("handle");
            return this;
        }

        public ArticleQuery description() {
            startField("description");
            return this;
        }

        public ArticleQuery tags() {
            startField("tags");
            return this;
        }

        /**
         * The selection is fixed to {id,handle} here. The SDK's blog takes a BlogQueryDefinition.
         */
        public ArticleQuery blog() {
            startField("blog");
            _queryBuilder.append("{id,handle}");
            return this;
        }

        /**
         * The selection is fixed to {id,name} here. The SDK's author takes a query definition for
         * the author's fields.
         */
        public ArticleQuery author() {
            startField("author");
            _queryBuilder.append("{id,name}");
            return this;
        }
    }

    public static class Blog extends Response<Blog> implements Node {
        public Blog(JsonObject fields) {
            super(fields, types("articles", (Function<JsonObject, Object>) ArticleConnection::new,
                    "articleByHandle", (Function<JsonObject, Object>) Article::new));
        }

        public String getHandle() {
            return (String) get("handle");
        }

        public Article getArticleByHandle() {
            return (Article) get("articleByHandle");
        }

        @Override
        public ID getId() {
            return id();
        }

        public String getBlogId() {
            return (String) get("id");
        }

        public String getTitle() {
            return (String) get("title");
        }

        public ArticleConnection getArticles() {
            return (ArticleConnection) get("articles");
        }
    }

    public static class ArticleConnection extends Response<ArticleConnection> {
        public ArticleConnection(JsonObject fields) {
            super(fields, types("edges", (Function<JsonObject, Object>) ArticleEdge::new,
                    "pageInfo", (Function<JsonObject, Object>) PageInfo::new));
        }

        public List<ArticleEdge> getEdges() {
            return list("edges");
        }
    }

    public static class ArticleEdge extends Response<ArticleEdge> {
        public ArticleEdge(JsonObject fields) {
            super(fields, types("node", (Function<JsonObject, Object>) Article::new));
        }

        public Article getNode() {
            return (Article) get("node");
        }
    }

    public static class Article extends Response<Article> implements Node {
        public Article(JsonObject fields) {
            super(fields, types("blog", (Function<JsonObject, Object>) Blog::new,
                    "author", (Function<JsonObject, Object>) ArticleAuthor::new));
        }

        @Override
        public ID getId() {
            return new ID((String) get("id"));
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getHandle() {
            return (String) get("handle");
        }

        public String getDescription() {
            return (String) get("description");
        }

        public List<String> getTags() {
            return get("tags") == null ? null : list("tags");
        }

        public String getContentHtml() {
            return (String) get("contentHtml");
        }

        public String getOnlineStoreUrl() {
            return (String) get("onlineStoreUrl");
        }

        public Blog getBlog() {
            return (Blog) get("blog");
        }

        public ArticleAuthor getAuthor() {
            return (ArticleAuthor) get("author");
        }
    }

    public static class ArticleAuthor extends Response<ArticleAuthor> {
        public ArticleAuthor(JsonObject fields) {
            super(fields, types());
        }

        public ID getId() {
            return new ID((String) get("id"));
        }

        public String getName() {
            return (String) get("name");
        }
    }
}
