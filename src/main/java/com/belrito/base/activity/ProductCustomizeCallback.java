/*
 * Continues an add-to-cart on the product customization screen after its options are checked. When
 * every option is valid, it encodes the product id and fetches the product with
 * UiThreadResultCallback action 1. Otherwise it adds the variant to the cart directly with the
 * quantity captured at construction.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback;

import java.util.Objects;

public final class ProductCustomizeCallback implements FilterCallback {
    
    public final CustomizeProductDetailActivity activity;
    public final long productId;
    public final long variantId;
    public final int quantity;
    
    public ProductCustomizeCallback(CustomizeProductDetailActivity activity, long productId, long variantId, int quantity) {
        this.activity = activity;
        this.productId = productId;
        this.variantId = variantId;
        this.quantity = quantity;
    }
    
    @Override
    public final void onResult(boolean allOptionsValid) {
        Objects.requireNonNull(activity);
        
        if (allOptionsValid) {
            // The long id is turned into its decimal string before encoding, so 42 is passed as
            // "42".
            String encodedId = CommonFunctions.encodeProductId(String.valueOf(productId));
            ApiClient2.getProduct(encodedId, 1, new UiThreadResultCallback(activity, 1));
        } else {
            activity.addToCart(variantId, productId, quantity);
        }
    }
}
