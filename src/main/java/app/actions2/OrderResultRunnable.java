/*
 * Finishes a reorder on the UI thread. It hides the adapter's progress layout, then does nothing
 * on failure. On success with an empty or null result it records the reorder and opens the basket
 * screen. Otherwise it shows the first result element as a message with an OK button that
 * dispatches action 2 for the order.
 */
package app.actions2;

import com.shopify.buy3.Storefront;
import android.content.Intent;
import android.view.View;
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

    public OrderResultRunnable(OrderShopifyAdapter adapter, boolean success, Object[] result, Storefront.Order order) {
        this.adapter = adapter;
        this.success = success;
        this.result = result;
        this.order = order;
    }

    @Override
    public final void run() {
        // The progress layout is hidden first, whatever the outcome.
        adapter.progressLayout.setVisibility(View.GONE);
        // A failed call only removes the progress layout, with no message.
        if (!success) {
            return;
        }
        // An empty result means the items were added, so the basket activity is opened.
        if (result == null || result.length <= 0) {
            AppConfigHelper.getInstance().onReorder(order);
            Intent intent = new Intent(adapter.context, CommonFunctions.getActivityClass("basket", false));
            adapter.context.startActivity(intent);
            return;
        }
        // Only result[0] is shown, through its toString(); any further elements are ignored.
        new AlertDialogBuilder(adapter.context).showMessage(result[0].toString(), adapter.context.getString(R.string.button_title_ok), new ActionDispatcher(adapter, order, 2), false);
    }
}
