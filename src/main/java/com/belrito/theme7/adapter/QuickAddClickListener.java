/*
 * Opens a quick-add sheet for the tapped product row, shown through the fragment manager of the
 * activity that holds the tapped view.
 */
package com.belrito.theme7.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

/** The app's merged click listener; kind 3 opens a product row's quick-add sheet. */
public final class QuickAddClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public QuickAddClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The target must be a product row holder, and the view's context must be a
        // FragmentActivity, or these casts throw ClassCastException.
        Theme7ItemListAdapter.ItemListHolder holder = (Theme7ItemListAdapter.ItemListHolder) target;
        QuickAddToCartBottomSheetFragment.newInstance(holder.product.getProductId())
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "quickAdd");
    }
}
