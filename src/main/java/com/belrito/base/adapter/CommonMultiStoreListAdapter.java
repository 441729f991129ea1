/*
 * Shows each MultiStoreDto name as a padded TextView and highlights the row whose app id equals
 * selection. Tapping a row stores that store's app id in selection, redraws every row so the
 * highlight moves, then forwards the click to the optional listener. setData only swaps the list
 * reference; the rows change at the caller's next notify or layout.
 */
package com.belrito.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import io.swagger.client.model.MultiStoreDto;

import java.util.ArrayList;
import java.util.List;

/** The stores to choose from; selection is the app id of the chosen one. */
public class CommonMultiStoreListAdapter extends RecyclerView.Adapter<CommonMultiStoreListAdapter.StoreHolder> {
    public List<MultiStoreDto> items = new ArrayList<>();
    /**
     * Compared with equals against each store's app id, so a null selection highlights no row.
     */
    public String selection;
    private final View.OnClickListener onSelected;

    /** onSelected, when given, is told of each pick after the selection has changed. */
    public CommonMultiStoreListAdapter(String selection, View.OnClickListener onSelected) {
        this.selection = selection;
        this.onSelected = onSelected;
    }

    public void setData(List<MultiStoreDto> stores) {
        items = stores;
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 16dp in pixels: density 3.0 gives 48px on every side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(parent.getResources().getColor(R.color.menu_text));
        return new StoreHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        MultiStoreDto store = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(store.getName());
        row.setBackgroundResource(store.getAppId().equals(selection) ? R.color.menu_selected : R.color.menu_background);
        row.setOnClickListener(v -> {
            selection = store.getAppId();
            // A full redraw, since the previously highlighted row's position is not kept anywhere.
            notifyDataSetChanged();
            if (onSelected != null) {
                onSelected.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StoreHolder extends RecyclerView.ViewHolder {
        StoreHolder(View itemView) {
            super(itemView);
        }
    }
}
