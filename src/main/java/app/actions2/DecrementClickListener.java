/*
 * Handles the minus button on a basket row. When no loading overlay is showing, it lowers the
 * shown quantity by one, but never below 1, and passes the new value to the basket activity. It
 * then reports a remove-from-cart event to analytics three times and clears the adapter's
 * updatedQuantities map.
 */
package app.actions2;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.util.AnalyticsManager;

import java.util.HashMap;

public final class DecrementClickListener implements View.OnClickListener {
    public final CommonBasketAdapter adapter;
    public final CommonBasketAdapter.BasketHolder holder;
    public final com.shopify.buy3.Storefront.CartLine cartLine;

    public DecrementClickListener(CommonBasketAdapter adapter, CommonBasketAdapter.BasketHolder holder, com.shopify.buy3.Storefront.CartLine cartLine) {
        this.adapter = adapter;
        this.holder = holder;
        this.cartLine = cartLine;
    }

    @Override
    public final void onClick(View view) {
        View loadingLayout = adapter.loadingLayout;
        // A null loading layout counts as not loading, so the click goes ahead.
        if (loadingLayout == null || loadingLayout.getVisibility() != View.VISIBLE) {
            // The count comes from the row's text label, which must hold a decimal integer or
            // parseInt throws.
            int quantity = Integer.parseInt(holder.amountTv.getText().toString());
            // The count stops at 1: a label of "2" becomes 1 and calls updateQuantity with 1,
            // while a label of "1" is left unchanged and updateQuantity is not called.
            if (quantity > 1) {
                int newQuantity = quantity - 1;
                holder.amountTv.setText(String.valueOf(newQuantity));
                ((CommonBasketActivity) adapter.context).updateQuantity(cartLine.getId().toString(), newQuantity);
            }
            // Every analytics call reports a quantity of 1, taking the product and variant ids
            // from the line's merchandise cast to ProductVariant.
            AnalyticsManager.getInstance().trackRemoveFromCart(((com.shopify.buy3.Storefront.ProductVariant) cartLine.getMerchandise()).getProduct().getId().toString(), ((com.shopify.buy3.Storefront.ProductVariant) cartLine.getMerchandise()).getId().toString(), 1);
            AnalyticsManager.getInstance().logRemoveFromCart(((com.shopify.buy3.Storefront.ProductVariant) cartLine.getMerchandise()).getProduct().getId().toString(), ((com.shopify.buy3.Storefront.ProductVariant) cartLine.getMerchandise()).getId().toString(), 1);
            AnalyticsManager.getInstance().sendRemoveFromCart(((com.shopify.buy3.Storefront.ProductVariant) cartLine.getMerchandise()).getProduct().getId().toString(), ((com.shopify.buy3.Storefront.ProductVariant) cartLine.getMerchandise()).getId().toString(), 1);
            HashMap<String, Integer> hashMap = adapter.updatedQuantities;
            if (hashMap != null) {
                hashMap.clear();
            }
        }
    }
}
