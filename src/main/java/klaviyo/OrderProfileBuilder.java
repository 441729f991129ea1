package klaviyo;

import com.shopify.buy3.Storefront;

/** The profile of an "Order Placed" event: the app user and the cart they ordered. */
public class OrderProfileBuilder extends EventProfile {
    public final String cart_id;

    public OrderProfileBuilder(Storefront.Cart cart) {
        // Inherits external_id, so the profile carries both the user id and the cart id.
        cart_id = cart.getId().toString();
    }
}
