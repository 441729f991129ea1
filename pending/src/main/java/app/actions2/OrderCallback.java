package app.actions2;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.FilterCallback2;

import java.util.HashMap;
import java.util.Objects;

/**
 * The second step of a reorder: once the products are fetched, it adds the collected variant
 * quantities to the cart.
 */
public final class OrderCallback implements FilterCallback2 {
    public final OrderShopifyAdapter adapter;
    public final HashMap items;
    public final shopify.storefront.Order order;

    public OrderCallback(OrderShopifyAdapter orderShopifyAdapter, HashMap hashMap, shopify.storefront.Order order) {
        this.adapter = orderShopifyAdapter;
        this.items = hashMap;
        this.order = order;
    }

    @Override
    public final void onDone(boolean result) {
        OrderShopifyAdapter orderShopifyAdapter = this.adapter;
        HashMap hashMap = this.items;
        shopify.storefront.Order order = this.order;
        Objects.requireNonNull(orderShopifyAdapter);
        // On a failed fetch nothing else runs, so the progress layout shown by
        // ReorderClickListener stays visible.
        if (result) {
            ApiClient2.addToCart(hashMap, new OrderUpdateCallback(orderShopifyAdapter, order));
        }
    }
}
