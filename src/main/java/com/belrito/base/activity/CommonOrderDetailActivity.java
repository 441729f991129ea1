/*
 * Fills the order screen from the static selectedOrder, which must be set before the activity
 * starts, since onCreate reads it without a check. The lines list gets the order's line-item
 * edges, and the track button shows only when the first successful fulfillment has tracking info;
 * it then opens that info's first URL through AddressOrderClickListener.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.util.CommonFunctions;
import com.shopify.buy3.Storefront;

import java.util.List;

/** One order of the customer: its number, date, status, total, shipping address and lines, and its tracking. */
public class CommonOrderDetailActivity extends BelritoBaseActivity {
    /** The order that the orders list opened. */
    public static Storefront.Order selectedOrder;
    /**
     * Taken from selectedOrder at creation, so a later assignment to the static field does not
     * change this screen's order.
     */
    public Storefront.Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_detail);
        order = selectedOrder;
        ((TextView) findViewById(R.id.orderNameTv)).setText(order.getName());
        ((TextView) findViewById(R.id.orderDateTv)).setText(order.getProcessedAt().substring(0, 10));
        ((TextView) findViewById(R.id.orderStatusTv)).setText(order.getFinancialStatus() + " / " + order.getFulfillmentStatus());
        ((TextView) findViewById(R.id.orderTotalTv)).setText(CommonFunctions.formatPrice(order.getTotalPrice().getAmount(),
                null, order.getTotalPrice().getCurrencyCode(), null, false, false));
        // With no shipping address the address view keeps whatever the layout gives it.
        if (order.getShippingAddress() != null) {
            ((TextView) findViewById(R.id.addressTv)).setText(order.getShippingAddress().getFormatted());
        }
        RecyclerView lines = findViewById(R.id.recyclerView);
        lines.setLayoutManager(new LinearLayoutManager(this));
        lines.setAdapter(new OrderDetailShopifyAdapter(order.getLineItems().getEdges(), this));
        findViewById(R.id.backBtn).setOnClickListener(new FilterClickListener(this, 0));
        List<Storefront.Fulfillment> fulfillments = order.getSuccessfulFulfillments();
        View track = findViewById(R.id.trackBtn);
        // || short-circuits, so the first fulfillment's tracking list is read only when a
        // fulfillment exists.
        if (fulfillments.isEmpty() || fulfillments.get(0).getTrackingInfo().isEmpty()) {
            track.setVisibility(View.GONE);
        } else {
            String url = fulfillments.get(0).getTrackingInfo().get(0).getUrl();
            track.setOnClickListener(new AddressOrderClickListener(this, url, 1));
        }
    }
}
