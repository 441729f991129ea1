package com.google.android.exoplayer2.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

/** The app's merged click listener; kind 3 opens a product row's quick-add sheet. */
public final class v_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Theme7ItemListAdapter.ItemListHolder holder = (Theme7ItemListAdapter.ItemListHolder) target;
        QuickAddToCartBottomSheetFragment.newInstance(holder.product.getProductId())
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "quickAdd");
    }
}
