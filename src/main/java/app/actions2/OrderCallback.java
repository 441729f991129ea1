/*
 * Runs after the products of a past order have been fetched. On success it adds the saved variant
 * quantities to the cart through ApiClient2, and OrderUpdateCallback handles the reply.
 */
package app.actions2;

import com.shopify.buy3.Storefront;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.FilterCallback2;

import java.util.HashMap;
import java.util.Objects;

public final class OrderCallback implements FilterCallback2 {
    public final OrderShopifyAdapter adapter;
    /**
     * Maps normalized variant ids to ordered quantities, as built by ReorderClickListener.
     */
    public final HashMap items;
    public final Storefront.Order order;

    public OrderCallback(OrderShopifyAdapter adapter, HashMap items, Storefront.Order order) {
        this.adapter = adapter;
        this.items = items;
        this.order = order;
    }

    @Override
    public final void onComplete(boolean result) {
        Objects.requireNonNull(adapter);
        // When the fetch failed nothing more happens here, so the progress layout shown by the
        // reorder click stays visible.
        if (result) {
            ApiClient2.addToCart(items, new OrderUpdateCallback(adapter, order));
        }
    }
}
