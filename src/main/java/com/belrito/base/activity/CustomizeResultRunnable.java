/*
 * Continues adding the designed product once its fetch has finished. On failure it only dismisses
 * the progress dialog. On success it reads the product from the default Realm by the activity's
 * productId, keeps the variants whose parsed id equals the activity's variantId, and hands them to
 * addOptionsToCart from position 0.
 */
package com.belrito.base.activity;

import com.belrito.base.model.CartItem;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import java.util.ArrayList;

import io.realm.Realm;

/** After the designed product is loaded: the variant the page named is tried for the cart, else the wait ends. */
public final class CustomizeResultRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;

    public CustomizeResultRunnable(CustomizeProductDetailActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // Without this, the dialog shown by addToCart would stay up.
        if (!success) {
            activity.progressDialog.dismiss();
            return;
        }
        CartItem product = UserSession.findProduct(Realm.getDefaultInstance(),
                CommonFunctions.encodeProductId(String.valueOf(activity.productId)));
        // A copy, so removeIf does not alter the product's own variant list.
        ArrayList<com.belrito.base.model.ProductEntity> named = new ArrayList<>(product.getVariants());
        // For variantId 42, only a variant whose id parses to "42" is kept; if none matches, the
        // list is empty and addOptionsToCart dismisses the dialog at once.
        named.removeIf(variant -> !CommonFunctions.parseIdString(variant.getVariantId()).equals(String.valueOf(activity.variantId)));
        activity.addOptionsToCart(named, 0);
    }
}
