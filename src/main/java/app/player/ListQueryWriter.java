package app.player;

/** The selection of each product node a list of ids is fetched with. */
public final class ListQueryWriter implements com.shopify.buy3.Storefront.NodeQueryDefinition {
    public static final ListQueryWriter INSTANCE = new ListQueryWriter();

    @Override
    public void define(com.shopify.buy3.Storefront.NodeQuery node) {
        // The leading comma separates this from fields already written; nodes that are not
        // Products get no extra fields.
        node._queryBuilder.append(",... on Product{title,handle,vendor,availableForSale}");
    }
}
