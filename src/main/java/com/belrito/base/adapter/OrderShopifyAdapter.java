/*
 * Binds each Storefront.Order to a row with its name, the date part of processedAt, fulfillment
 * status and formatted total. The row, track button and reorder button each get a listener built
 * around this adapter and the order. openOrder hands the order to CommonOrderDetailActivity
 * through its static selectedOrder field before starting it, and the intent itself carries no
 * extras.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ReorderClickListener;
import app.actions2.TrackingClickListener;

import com.belrito.R;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.OrderClickListener;
import com.belrito.base.util.CommonFunctions;
import com.shopify.buy3.Storefront;

import java.util.List;

/** The customer's orders: number, date, status and total; a row opens the order, its buttons track the shipment and order its lines again. */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {
    public final List<Storefront.Order> orders;
    public final Activity context;
    /** Shown while a reorder from the list is under way. */
    public final View progressLayout;

    public OrderShopifyAdapter(List<Storefront.Order> orders, Activity context, View progressLayout) {
        this.orders = orders;
        this.context = context;
        this.progressLayout = progressLayout;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        Storefront.Order order = orders.get(position);
        holder.name.setText(order.getName());
        // Keeps the first ten characters, so a value shaped YYYY-MM-DDThh:mm:ssZ shows as
        // YYYY-MM-DD; a string shorter than ten characters makes substring throw.
        holder.date.setText(order.getProcessedAt().substring(0, 10));
        holder.status.setText(order.getFulfillmentStatus());
        holder.total.setText(CommonFunctions.formatPrice(order.getTotalPrice().getAmount(), null,
                order.getTotalPrice().getCurrencyCode(), null, false, false));
        holder.itemView.setOnClickListener(new OrderClickListener(this, order, 1));
        List<Storefront.Fulfillment> fulfillments = order.getSuccessfulFulfillments();
        // Hidden when the order has no successful fulfillment; the listener is still set but
        // cannot be tapped while the button is gone.
        holder.trackButton.setVisibility(fulfillments.isEmpty() ? View.GONE : View.VISIBLE);
        holder.trackButton.setOnClickListener(new TrackingClickListener(this, fulfillments, order));
        holder.reorderButton.setOnClickListener(new ReorderClickListener(this, order));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /** Opens the order's detail screen. */
    public void openOrder(Storefront.Order order) {
        // Set before startActivity so the order is in place when the detail screen is created.
        CommonOrderDetailActivity.selectedOrder = order;
        context.startActivity(new Intent(context, CommonOrderDetailActivity.class));
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView status;
        final TextView total;
        final View trackButton;
        final View reorderButton;

        OrderHolder(View view) {
            super(view);
            name = view.findViewById(R.id.orderNameTv);
            date = view.findViewById(R.id.orderDateTv);
            status = view.findViewById(R.id.orderStatusTv);
            total = view.findViewById(R.id.orderTotalTv);
            trackButton = view.findViewById(R.id.trackBtn);
            reorderButton = view.findViewById(R.id.reorderBtn);
        }
    }
}
