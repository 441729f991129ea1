package app.handlers;

import storefront.AddressFormHolder;

/** Writes the fields of a cart line: its quantity, what it costs and the variant it holds. */
public final class CartLineDefinition {
    public static final CartLineDefinition INSTANCE = new CartLineDefinition();

    public void defineLine(AddressFormHolder.CartLineQuery line) {
        line.addField("quantity");
        line.addField("cost");
        line.builder.append("{totalAmount{amount,currencyCode},subtotalAmount{amount,currencyCode},"
                + "amountPerQuantity{amount,currencyCode}}");
        line.addField("merchandise");
        line.builder.append("{... on ProductVariant{id,title,image{url},price{amount,currencyCode},"
                + "product{id,title,vendor}}}");
    }
}
