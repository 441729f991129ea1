/*
 * Click handler with two modes, chosen by the kind code. Kind 0 opens the product detail screen
 * for a basket line. It opens the screen at once if the product is already stored in the local
 * Realm; otherwise it shows the loading overlay and fetches the product first, leaving the rest to
 * BasketUpdateCallback. Any other kind closes an alert dialog and, half a second later, runs the
 * given Runnable through PostDismissAction with code 5.
 */
package app.actions2;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import com.shopify.graphql.support.ID;
import io.realm.Realm;
import com.shopify.buy3.Storefront.ProductVariant;

public final class ProductClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object other;

    public ProductClickListener(Object target, Object other, int kind) {
        this.kind = kind;
        this.target = target;
        this.other = other;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CommonBasketAdapter commonBasketAdapter = (CommonBasketAdapter) this.target;
                com.shopify.buy3.Storefront.CartLine cartLine = (com.shopify.buy3.Storefront.CartLine) this.other;
                View loadingLayout = commonBasketAdapter.loadingLayout;
                // Taps are ignored while the loading overlay is visible, which also blocks repeat
                // taps during the fetch started below.
                if (loadingLayout == null || loadingLayout.getVisibility() != View.VISIBLE) {
                    // The one-element array is the product list given to the detail screen; on the
                    // fetch path it is passed empty to the callback.
                    String[] productIdList = new String[1];
                    String localBasketProductId = ((ProductVariant) cartLine.getMerchandise()).getProduct().getId().toString();
                    // Opens a new default Realm instance for the lookup.
                    if (UserSession.findProduct(Realm.getDefaultInstance(), localBasketProductId) == null) {
                        commonBasketAdapter.loadingLayout.setVisibility(View.VISIBLE);
                        SyncService.fetchProduct(new ID(localBasketProductId), new BasketUpdateCallback(commonBasketAdapter, productIdList, localBasketProductId));
                    } else {
                        productIdList[0] = localBasketProductId;
                        // The detail screen gets a list that holds only this product, so position
                        // 0 points to it.
                        Intent intent = new Intent(commonBasketAdapter.context, CommonFunctions.getActivityClass("productDetail", true));
                        intent.putExtra("productId", localBasketProductId);
                        intent.putExtra("productIdList", productIdList);
                        intent.putExtra("position", 0);
                        commonBasketAdapter.context.startActivity(intent);
                    }
                }
                return;
            }
            default: {
                ((AlertDialogBuilder) this.target).dialog.alertDialog.dismiss();
                // The 500 ms delay lets the dialog close before the follow-up action runs.
                new Handler().postDelayed(new PostDismissAction((Runnable) this.other, 5), 500L);
            }
        }
    }
}
