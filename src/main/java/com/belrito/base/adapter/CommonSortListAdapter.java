/*
 * Lists ProductInfo sort options as rows inflated from item_sort and marks the chosen one in bold.
 * The match is by name, not by object, so a selected option taken from another list still shows as
 * chosen. Tapping a row sets selected, redraws every row so the bold moves, then calls the
 * SortSelectListener with that option.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.model.ProductInfo;
import com.belrito.base.util.SortSelectListener;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

/** The sort choices of a list; the chosen one is bold, and tapping one tells the listener. */
public class CommonSortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final String source;
    public ProductInfo selected;
    public final List<ProductInfo> items;
    public final SortSelectListener listener;

    public CommonSortListAdapter(Context context, String source, ProductInfo selected, List<ProductInfo> items,
            SortSelectListener listener) {
        this.context = context;
        this.source = source;
        this.selected = selected;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductInfo item = items.get(position);
        // The item_sort root view must itself be a BelritoTextView, or this cast fails.
        BelritoTextView name = (BelritoTextView) holder.itemView;
        name.setText(item.name);
        // A null selected leaves every row normal weight.
        boolean chosen = selected != null && item.name.equals(selected.name);
        name.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> {
            selected = item;
            notifyDataSetChanged();
            listener.onSortSelected(item);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return items == null ? 0 : items.size();
    }
}
