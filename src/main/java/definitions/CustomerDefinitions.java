package definitions;

import com.shopify.buy3.Storefront;

/** The customer's fields that the address screen reads: e-mail and saved addresses. */
public final class CustomerDefinitions {
    /**
     * A field added here is fetched for every query using this definition.
     */
    public static final Storefront.CustomerQueryDefinition ADDRESS_FIELDS = customer -> customer.email().addresses();
}
