/*
 * Binds Shopify order line edges to rows of title, quantity and formatted variant price. Binding
 * stores the variant's product id on the holder; a tap shows a progress dialog and asks
 * SyncService to fetch that product, handing the holder and dialog to MultiCallbackTask. Lines
 * with no variant get an empty price and no click listener. OrderItemHolder keeps the product id
 * and context, and ItemViewHolder adds the three text views.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scheduling.MultiCallbackTask;

import com.belrito.R;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.CommonFunctions;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.util.List;

/** The lines of an order: title, quantity and price; a line opens its product. */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.ItemViewHolder> {
    final List<Storefront.OrderLineItemEdge> items;
    final Activity context;

    public OrderDetailShopifyAdapter(List<Storefront.OrderLineItemEdge> items, Activity context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_line, parent, false), context);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Storefront.OrderLineItem line = items.get(position).getNode();
        holder.title.setText(line.getTitle());
        // A quantity of 3 shows as x3.
        holder.quantity.setText("x" + line.getQuantity());
        Storefront.ProductVariant variant = line.getVariant();
        // A line whose variant is gone from the store shows no price and opens nothing.
        holder.productId = variant == null ? null : variant.getProduct().getId().toString();
        holder.price.setText(variant == null ? "" : CommonFunctions.formatPrice(variant.getPrice().getAmount(), null,
                variant.getPrice().getCurrencyCode(), null, false, false));
        // Setting null on recycled holders keeps a line with no variant from opening an earlier
        // line's product.
        holder.itemView.setOnClickListener(variant == null ? null : v -> openProduct(holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Loads the line's product behind a loading dialog, then opens it if the store still has it. */
    void openProduct(ItemViewHolder holder) {
        AlertDialog dialog = CommonFunctions.createProgressDialog(context);
        dialog.show();
        // productId is non-null here because the listener is only set when a variant exists.
        SyncService.fetchProduct(new ID(holder.productId), new MultiCallbackTask(holder, dialog));
    }

    public static class OrderItemHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public String productId;

        OrderItemHolder(View view, Context context) {
            super(view);
            this.context = context;
        }
    }

    public static class ItemViewHolder extends OrderItemHolder {
        final TextView title;
        final TextView quantity;
        final TextView price;

        ItemViewHolder(View view, Context context) {
            super(view, context);
            title = view.findViewById(R.id.itemTitleTv);
            quantity = view.findViewById(R.id.quantity_tv);
            price = view.findViewById(R.id.priceTv);
        }
    }
}
