package com.belrito.base.util;

import android.view.View;

import com.belrito.theme7.adapter.Theme7ItemListAdapter;

/** A product row's heart: toggles whether the row's product is a favourite. */
public final class ToggleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ToggleClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // target must be a Theme7 item row holder. Any other object throws ClassCastException on
        // tap.
        Theme7ItemListAdapter.ItemListHolder holder = (Theme7ItemListAdapter.ItemListHolder) target;
        holder.toggleFavorite(holder.product);
    }
}
