package o3;

import app.tasks2.CartFieldSet;

import com.shopify.buy3.Storefront;

/** The cart selection of a cart mutation's answer: the full cart fields. */
public final class a_2 implements Storefront.CartQueryDefinition {
    public static final a_2 h = new a_2();

    @Override
    public void define(Storefront.CartQuery query) {
        CartFieldSet.DEFAULT.define(query);
    }
}
