package app.handlers;

import app.tasks2.CartFieldSet;

import com.shopify.buy3.Storefront;

/** The cart selection of a cart mutation's answer: the full cart fields. */
public final class CartDefinition implements Storefront.CartQueryDefinition {
    public static final CartDefinition INSTANCE = new CartDefinition();

    @Override
    public void define(Storefront.CartQuery query) {
        // Delegates to the shared default field set, so every cart answer selects the same cart
        // fields.
        CartFieldSet.DEFAULT.define(query);
    }
}
