/*
 * Receives the outcome of adding a reordered order's items to the cart and hands it, with the
 * adapter and order, to an OrderResultRunnable on the UI thread of the adapter's activity.
 */
package app.actions2;

import com.shopify.buy3.Storefront;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.service.ResultCallback;

public final class OrderUpdateCallback implements ResultCallback {
    public final OrderShopifyAdapter adapter;
    public final Storefront.Order order;

    public OrderUpdateCallback(OrderShopifyAdapter adapter, Storefront.Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onResult(boolean success, Object[] result) {
        // This assumes the adapter's context is a BelritoBaseActivity; any other context throws
        // ClassCastException.
        ((BelritoBaseActivity) adapter.context).runOnUiThread(new OrderResultRunnable(adapter, success, result, order));
    }
}
