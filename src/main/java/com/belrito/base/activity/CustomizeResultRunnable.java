package com.belrito.base.activity;

import com.belrito.base.model.CartItem;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import java.util.ArrayList;

import io.realm.Realm;

/** After the designed product is loaded: its variants are tried for the cart, else the wait ends. */
public final class CustomizeResultRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;

    public CustomizeResultRunnable(CustomizeProductDetailActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if (!success) {
            activity.progressDialog.dismiss();
            return;
        }
        CartItem product = UserSession.findProduct(Realm.getDefaultInstance(),
                CommonFunctions.encodeProductId(String.valueOf(activity.productId)));
        activity.addOptionsToCart(new ArrayList<>(product.getVariants()), 0);
    }
}
