/*
 * Handles clicks for the basket in two modes, chosen by the kind code passed to the constructor.
 * Kind 0 is the plus button on a cart line: it raises the shown quantity by one, asks the basket
 * activity to apply the new quantity, and reports an add-to-cart event to analytics three times.
 * Any other kind acts on a stored basket item: it reports the item to the app config helper, runs
 * an optional close action and refreshes the basket. The three untyped fields are cast to a
 * different set of types in each mode, so their meaning depends on the kind.
 */
package app.actions2;

import android.content.Context;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.model.BasketItem;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CommonFunctions;

import com.shopify.buy3.Storefront.ProductVariant;

import java.util.HashMap;

public final class BasketClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the cart-line increment and every other value is the
     * basket-item action.
     */
    public final int kind;
    public final Object target;
    public final Object other;
    public final Object extra;

    /**
     * For kind 0 the objects must be the adapter, its row holder and the cart line; for any other
     * kind they must be the basket item, a nullable Runnable and a Context. A mismatch throws
     * ClassCastException on click.
     */
    public BasketClickListener(Object target, Object other, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.other = other;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CommonBasketAdapter commonBasketAdapter = (CommonBasketAdapter) this.target;
                CommonBasketAdapter.BasketHolder basketHolder = (CommonBasketAdapter.BasketHolder) this.other;
                com.shopify.buy3.Storefront.CartLine cartLine = (com.shopify.buy3.Storefront.CartLine) this.extra;
                View loadingLayout = commonBasketAdapter.loadingLayout;
                // Clicks are ignored while loading.
                if (loadingLayout == null || loadingLayout.getVisibility() != View.VISIBLE) {
                    // Reads the current count from the label rather than from the cart line, so
                    // the text must be a decimal integer or parseInt throws. For example, a label
                    // of "3" becomes 4, and 4 is what updateQuantity receives.
                    int quantity = Integer.parseInt(basketHolder.amountTv.getText().toString()) + 1;
                    basketHolder.amountTv.setText(String.valueOf(quantity));
                    ((CommonBasketActivity) commonBasketAdapter.context).updateQuantity(cartLine.getId().toString(), quantity);
                    // Each analytics call is sent a quantity of 1, the size of this step, not the
                    // new total. A missing compare-at price is sent as an empty string.
                    AnalyticsManager.getInstance().trackAddToCart(((ProductVariant) cartLine.getMerchandise()).getProduct().getId().toString(), ((ProductVariant) cartLine.getMerchandise()).getId().toString(), cartLine.getCost().getCompareAtAmountPerQuantity() != null ? cartLine.getCost().getCompareAtAmountPerQuantity().getAmount() : "", cartLine.getCost().getAmountPerQuantity() != null ? cartLine.getCost().getAmountPerQuantity().getAmount() : "", cartLine.getCost().getAmountPerQuantity().getCurrencyCode().toString(), 1, "basket");
                    AnalyticsManager.getInstance().logAddToCart(((ProductVariant) cartLine.getMerchandise()).getProduct().getId().toString(), ((ProductVariant) cartLine.getMerchandise()).getId().toString(), cartLine.getCost().getCompareAtAmountPerQuantity() != null ? cartLine.getCost().getCompareAtAmountPerQuantity().getAmount() : "", cartLine.getCost().getAmountPerQuantity() != null ? cartLine.getCost().getAmountPerQuantity().getAmount() : "", cartLine.getCost().getAmountPerQuantity().getCurrencyCode().toString(), 1, "basket");
                    AnalyticsManager.getInstance().sendAddToCart(((ProductVariant) cartLine.getMerchandise()).getProduct().getId().toString(), ((ProductVariant) cartLine.getMerchandise()).getId().toString(), cartLine.getCost().getCompareAtAmountPerQuantity() != null ? cartLine.getCost().getCompareAtAmountPerQuantity().getAmount() : "", cartLine.getCost().getAmountPerQuantity() != null ? cartLine.getCost().getAmountPerQuantity().getAmount() : "", cartLine.getCost().getAmountPerQuantity().getCurrencyCode().toString(), 1, "basket");
                    // Any entries in the adapter's updatedQuantities map are dropped after each
                    // increment.
                    HashMap<String, Integer> hashMap = commonBasketAdapter.updatedQuantities;
                    if (hashMap != null) {
                        hashMap.clear();
                    }
                }
                return;
            }
            default: {
                BasketItem cartItem = (BasketItem) this.target;
                Runnable closeRunnable = (Runnable) this.other;
                Context context = (Context) this.extra;
                // The productId, variantId and quantity are passed exactly as the basket item
                // stores them.
                AppConfigHelper.getInstance().onBasketItemAction(cartItem.getProductId(), cartItem.getVariantId(), cartItem.getQuantity());
                // A null close action is skipped, but the basket is refreshed either way.
                if (closeRunnable != null) {
                    closeRunnable.run();
                }
                CommonFunctions.refreshBasket(context);
                return;
            }
        }
    }
}
