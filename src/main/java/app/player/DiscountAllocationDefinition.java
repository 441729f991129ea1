package app.player;

import storefront.AddressFormHolder;

/** Writes the fields of a discount allocation: the amount it takes off. */
public final class DiscountAllocationDefinition {
    public static final DiscountAllocationDefinition INSTANCE = new DiscountAllocationDefinition();

    public void defineAllocation(AddressFormHolder.DiscountAllocationQuery allocation) {
        allocation.addField("discountedAmount");
        allocation.builder.append("{amount,currencyCode}");
    }
}
