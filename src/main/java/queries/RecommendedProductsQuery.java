package queries;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

/** The Storefront's recommendations for a product, with the fields the product cards show. */
public final class RecommendedProductsQuery implements Storefront.QueryRootQueryDefinition {
    public final ID productId;

    public RecommendedProductsQuery(ID productId) {
        this.productId = productId;
    }

    @Override
    public void define(Storefront.QueryRootQuery root) {
        // Only the fields in PRODUCT_FIELDS come back. A card that needs another field must have
        // it added there.
        root.productRecommendations(productId, com.belrito.base.service.SyncService.PRODUCT_FIELDS);
    }
}
