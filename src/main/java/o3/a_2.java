package o3;

import app.tasks2.CartFieldSet;

import storefront.AddressFormHolder;

/** The cart selection of a cart mutation's answer: the full cart fields. */
public final class a_2 implements AddressFormHolder.CartQueryDefinition {
    public static final a_2 h = new a_2();

    @Override
    public void appendQuery(AddressFormHolder.CartQuery query) {
        CartFieldSet.DEFAULT.appendQuery(query);
    }
}
