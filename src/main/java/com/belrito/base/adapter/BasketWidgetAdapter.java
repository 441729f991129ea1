package com.belrito.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionClickListener;
import app.actions2.BasketDialogCallback;

import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;
import com.shopify.graphql.support.ID;

import java.util.List;

/** The products of a basket widget (recently viewed, favourites, featured, recommended): a title that opens the product and an add button. */
public class BasketWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<CartItem> items;

    public BasketWidgetAdapter(Context context, List<CartItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code: child 0 is the title and child 1 the add button.
        // onBindViewHolder relies on these indexes.
        LinearLayout row = new LinearLayout(context);
        row.addView(new BelritoTextView(context, null));
        Button add = new Button(context);
        add.setText(R.string.product_add_to_cart);
        row.addView(add);
        return new BasketWidgetHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        ((BelritoTextView) row.getChildAt(0)).setText(items.get(position).getTitle());
        ((BasketWidgetHolder) holder).product = items.get(position);
        // Listeners are set on every bind, because holders are reused for other positions.
        row.getChildAt(0).setOnClickListener(v -> openProduct((BasketWidgetHolder) holder));
        row.getChildAt(1).setOnClickListener(new ActionClickListener(this, holder, 0));
    }

    /** Loads the product behind a loading dialog; the callback opens it once it is loaded. */
    void openProduct(BasketWidgetHolder holder) {
        // The context must be an Activity; any other context makes this cast throw a
        // ClassCastException.
        AlertDialog dialog = CommonFunctions.createProgressDialog((Activity) context);
        dialog.show();
        SyncService.fetchProduct(new ID(holder.getProduct().getProductId()), new BasketDialogCallback(this, dialog, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A product of the widget; its add button picks how many of it go into the cart. */
    public static class BasketWidgetHolder extends RecyclerView.ViewHolder {
        public CartItem product;

        public BasketWidgetHolder(View view) {
            super(view);
        }

        /**
         * Gives the same field as getProduct().
         */
        public CartItem item() {
            return product;
        }

        public CartItem getProduct() {
            return product;
        }
    }
}
