package app.actions2;

import com.shopify.buy3.Storefront;
import android.content.Intent;
import com.belrito.R;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CommonFunctions;

import listeners.ActionDispatcher;

public final class OrderResultRunnable implements Runnable {
    public final OrderShopifyAdapter adapter;
    public final boolean success;
    public final Object[] result;
    public final Storefront.Order order;

    public OrderResultRunnable(OrderShopifyAdapter orderShopifyAdapter, boolean success, Object[] result, Storefront.Order order) {
        this.adapter = orderShopifyAdapter;
        this.success = success;
        this.result = result;
        this.order = order;
    }

    @Override
    public final void run() {
        OrderShopifyAdapter orderShopifyAdapter = this.adapter;
        boolean isData = this.success;
        Object[] result = this.result;
        Storefront.Order order = this.order;
        // The progress layout is hidden first, whatever the outcome; 8 is View.GONE.
        orderShopifyAdapter.progressLayout.setVisibility(8);
        if (!isData) {
            return;
        }
        // No messages means success: the reorder is reported and the basket opens.
        if (result == null || result.length <= 0) {
            AppConfigHelper.getInstance().onReorder(order);
            Intent intent = new Intent(orderShopifyAdapter.context, CommonFunctions.getActivityClass("basket", false));
            orderShopifyAdapter.context.startActivity(intent);
            return;
        }
        // Otherwise only the first message is shown, with an OK button.
        new AlertDialogBuilder(orderShopifyAdapter.context).showMessage(result[0].toString(), orderShopifyAdapter.context.getString(R.string.button_title_ok), new ActionDispatcher(orderShopifyAdapter, order, 2), false);
    }
}
