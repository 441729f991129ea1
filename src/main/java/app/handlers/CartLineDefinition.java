package app.handlers;

import storefront.AddressFormHolder;

/** Writes the fields of a cart line: its quantity and what it costs. */
public final class CartLineDefinition {
    public static final CartLineDefinition INSTANCE = new CartLineDefinition();

    public void defineLine(AddressFormHolder.CartLineQuery line) {
        line.addField("quantity");
        line.addField("cost");
        line.builder.append("{totalAmount{amount,currencyCode}}");
    }
}
