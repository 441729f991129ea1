package listeners;

import android.content.Intent;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CommonFunctions;
import com.shopify.buy3.Storefront;

/** The OK of a reorder's message (kind 2): the lines that could be added are in the basket, which opens. */
public final class ActionDispatcher implements Runnable {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ActionDispatcher(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be an OrderShopifyAdapter and extra a Storefront.Order, or the casts throw
        // ClassCastException. kind is not read.
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) target;
        AppConfigHelper.getInstance().onReorder((Storefront.Order) extra);
        // The basket opens only after onReorder returns.
        adapter.context.startActivity(new Intent(adapter.context, CommonFunctions.getActivityClass("basket", false)));
    }
}
