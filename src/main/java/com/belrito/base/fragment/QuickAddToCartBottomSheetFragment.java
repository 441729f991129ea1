/*
 * Shows a bottom sheet for adding one product to the cart. onCreateView loads the product from
 * Realm by the "productId" argument and shows its title. It gives the add button to a
 * CommonVariant, which builds the product's option tabs into the sheet. The add button and the
 * detail link get click handlers, and a task posted to the view runs once the sheet is attached.
 * newInstance also resets the static productIdList and position, so those always describe the
 * sheet created last.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.activity.ActionClickListener3;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.UserSession;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callbacks.MultiActionClickListener;
import app.tasks.ViewActionTask;
import callbacks.QuickAddCallback;
import io.realm.Realm;

/**
 * A product row's quick add: the product's options, an add-to-cart button and a link to the
 * product's page in a sheet, whose gray background fades out as it opens.
 */
public class QuickAddToCartBottomSheetFragment extends BottomSheetDialogFragment {
    public android.view.View backgroundView;
    public CartItem product;
    public CommonVariant variant;
    public TextView addToCartButton;
    public TextView amountText;
    /** The products of the list that the sheet was opened from, and the sheet's product's place in it. */
    public static String[] productIdList;
    public static int position;

    /**
     * Overwrites the shared statics with a one-entry list holding this id at position 0.
     */
    public static QuickAddToCartBottomSheetFragment newInstance(String productId) {
        QuickAddToCartBottomSheetFragment fragment = new QuickAddToCartBottomSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("productId", productId);
        fragment.setArguments(arguments);
        productIdList = new String[]{productId};
        position = 0;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
        // The product is read from the local store only, so it must already be stored under this
        // id.
        product = UserSession.findProduct(Realm.getDefaultInstance(), requireArguments().getString("productId"));
        backgroundView = view.findViewById(R.id.quickAddBackground);
        addToCartButton = view.findViewById(R.id.quickAddButton);
        amountText = view.findViewById(R.id.quickAddAmount);
        ((TextView) view.findViewById(R.id.quickAddTitle)).setText(product.getTitle());
        variant = new CommonVariant(getContext(), product);
        // The button is assigned before addVariantTabs runs, so it is already set while the tabs
        // are built.
        variant.addToCartBtn = addToCartButton;
        variant.addVariantTabs((FrameLayout) view.findViewById(R.id.quickAddVariantLayout));
        addToCartButton.setOnClickListener(new ActionClickListener3(this, 2));
        view.findViewById(R.id.quickAddDetail).setOnClickListener(new MultiActionClickListener(this, 2));
        // view.post defers the task until the view is attached and the current UI work finishes.
        view.post(new ViewActionTask(new QuickAddCallback(this), 3));
        return view;
    }
}
