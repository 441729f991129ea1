/*
 * Reads the application's current cart when built: one merchandise title per cart line, then the
 * cart total's amount and currency code.
 */
package klaviyo;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

/** The properties of an "Order Placed" event: the ordered items and the cart's total. */
public class OrderPropertiesBuilder {
    public final List<String> items = new ArrayList<>();
    public final String value;
    public final String currency;

    public OrderPropertiesBuilder() {
        // currentCart must be set before construction, since its cost is read below.
        Storefront.Cart cart = BelritoApplication.instance.currentCart;
        for (Storefront.CartLine line : BelritoApplication.instance.getCartLines()) {
            items.add(line.getMerchandise().getTitle());
        }
        value = cart.getCost().getTotalAmount().getAmount();
        currency = cart.getCost().getTotalAmount().getCurrencyCode();
    }
}
