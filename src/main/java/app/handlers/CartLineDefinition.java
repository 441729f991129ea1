package app.handlers;

import com.shopify.buy3.Storefront;

/** Writes the fields of a cart line: its quantity, what it costs and the variant it holds. */
public final class CartLineDefinition {
    public static final CartLineDefinition INSTANCE = new CartLineDefinition();

    public void defineLine(Storefront.CartLineQuery line) {
        line.startField("quantity");
        line.startField("cost");
        // cost is an object field, so its sub-selection is appended as raw text right after
        // startField.
        line._queryBuilder.append("{totalAmount{amount,currencyCode},subtotalAmount{amount,currencyCode},"
                + "amountPerQuantity{amount,currencyCode}}");
        line.startField("merchandise");
        // merchandise is selected through a ProductVariant inline fragment; merchandise of any
        // other type gets no fields.
        line._queryBuilder.append("{... on ProductVariant{id,title,image{url},price{amount,currencyCode},"
                + "product{id,title,vendor}}}");
    }
}
