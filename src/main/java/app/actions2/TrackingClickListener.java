/*
 * Opens order tracking. When the order's first fulfillment has tracking information, it reports
 * the first tracking URL to the app config helper and opens the tracking screen with that URL as
 * the "trackingUrl" extra.
 */
package app.actions2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AppConfigHelper;
import com.shopify.buy3.Storefront;

import java.util.List;
import java.util.Objects;

public final class TrackingClickListener implements View.OnClickListener {
    public final OrderShopifyAdapter adapter;
    public final List fulfillments;
    public final Storefront.Order order;

    public TrackingClickListener(OrderShopifyAdapter adapter, List fulfillments, Storefront.Order order) {
        this.adapter = adapter;
        this.fulfillments = fulfillments;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        // A null or empty fulfillment list, or a first fulfillment with no tracking entry, makes
        // the click do nothing.
        if (fulfillments != null && fulfillments.size() > 0 && !((Storefront.Fulfillment) fulfillments.get(0)).getTrackingInfo().isEmpty()) {
            // Only the first fulfillment's first tracking entry is used.
            AppConfigHelper.getInstance().onTrackOrder(order, ((Storefront.Fulfillment) fulfillments.get(0)).getTrackingInfo().get(0).getUrl());
            Intent intent = new Intent(adapter.context, CommonOrderTrackInfoActivity.class);
            // The same first tracking entry is read again, so the screen shows the URL that was
            // reported.
            intent.putExtra("trackingUrl", ((Storefront.Fulfillment) fulfillments.get(0)).getTrackingInfo().get(0).getUrl());
            adapter.context.startActivity(intent);
        }
    }
}
