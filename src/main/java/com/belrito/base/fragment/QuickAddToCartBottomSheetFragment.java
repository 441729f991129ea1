package com.belrito.base.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.base.CommonVariant;
import com.belrito.base.model.CartItem;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Screen reached from the product rows' quick add; its own jobs come with its issue. */
public class QuickAddToCartBottomSheetFragment extends BottomSheetDialogFragment {
    public android.view.View backgroundView;
    public CartItem product;
    public CommonVariant variant;
    public TextView addToCartButton;
    public TextView amountText;
    /** The products of the list that the sheet was opened from, and the sheet's product's place in it. */
    public static String[] productIdList;
    public static int position;

    public static QuickAddToCartBottomSheetFragment newInstance(String productId) {
        QuickAddToCartBottomSheetFragment fragment = new QuickAddToCartBottomSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("productId", productId);
        fragment.setArguments(arguments);
        return fragment;
    }
}
