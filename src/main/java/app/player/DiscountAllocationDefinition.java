package app.player;

import com.shopify.buy3.Storefront;

/** Writes the fields of a discount allocation: the amount it takes off. */
public final class DiscountAllocationDefinition {
    public static final DiscountAllocationDefinition INSTANCE = new DiscountAllocationDefinition();

    public void defineAllocation(Storefront.CartDiscountAllocationQuery allocation) {
        allocation.startField("discountedAmount");
        // The money sub-selection is appended raw, because an object field needs its own selection
        // in GraphQL.
        allocation._queryBuilder.append("{amount,currencyCode}");
    }
}
