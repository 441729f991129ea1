/*
 * Handles one of two clicks chosen by the type code. The first opens a preview on the scan screen
 * with a token read from preferences. The second toggles a product's favorite state on the detail
 * screen, updating the stored flag, the heart view and a static marker on the category fragment.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.model.CartItem;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.UserSession;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import io.realm.Realm;

import java.util.Objects;

/**
 * Type 0 expects a ScanActivity target; any other type expects a Theme7ProductDetailActivity, and
 * a mismatch throws on cast.
 */
public final class ScanOrFavoriteClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ScanOrFavoriteClickListener(BelritoBaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Opens the preview with the stored access token
                ScanActivity scanActivity = (ScanActivity) this.target;
                // The token falls back to the default given to getString when none is stored.
                scanActivity.openPreview(scanActivity.preferences.getString("previewAccessToken", ""));
                return;
            default:
                // Toggles the product's favorite state
                Theme7ProductDetailActivity theme7ProductDetailActivity = (Theme7ProductDetailActivity) this.target;
                Objects.requireNonNull(theme7ProductDetailActivity);
                Realm realm = Realm.getDefaultInstance();
                CartItem cartItem = theme7ProductDetailActivity.product;
                // The stored flag is flipped from the product's current state, inside a Realm
                // instance opened for this call and closed right after.
                UserSession.setFavorite(realm, cartItem, !cartItem.isFavorite());
                realm.close();
                // The toggle is logged after the stored flag changes.
                AppConfigHelper.getInstance().logFavorite(theme7ProductDetailActivity.product);
                ShopneyFavoriteView shopneyFavoriteView = theme7ProductDetailActivity.favoriteView;
                // The view flips its own activated state rather than reading the stored flag, then
                // redraws its icon.
                shopneyFavoriteView.setActivated(!shopneyFavoriteView.isActivated());
                shopneyFavoriteView.refreshIcon();
                // favoriteChangedProductId is a static field, so it holds only the most recent
                // toggle, across all screens.
                Theme7CategoryFragment.favoriteChangedProductId = theme7ProductDetailActivity.productId;
                return;
        }
    }
}
