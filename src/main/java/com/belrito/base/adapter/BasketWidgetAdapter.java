package com.belrito.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionClickListener;

import com.belrito.base.model.CartItem;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

/** The products of a basket widget (recently viewed, favourites, featured, recommended), one title each. */
public class BasketWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<CartItem> items;

    public BasketWidgetAdapter(Context context, List<CartItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BasketWidgetHolder(new BelritoTextView(context, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BelritoTextView) holder.itemView).setText(items.get(position).getTitle());
        ((BasketWidgetHolder) holder).product = items.get(position);
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A product of the widget; a tap picks how many of it go into the cart. */
    public static class BasketWidgetHolder extends RecyclerView.ViewHolder {
        public CartItem product;

        public BasketWidgetHolder(View view) {
            super(view);
        }

        public CartItem item() {
            return product;
        }

        public CartItem getProduct() {
            return product;
        }
    }
}
