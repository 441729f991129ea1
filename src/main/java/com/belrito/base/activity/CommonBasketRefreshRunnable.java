package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Integration;
import com.belrito.base.model.ProductEntity;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import io.realm.Realm;

import java.util.Iterator;

/**
 * Updates the route protection row after a price check; reload true means a coverage subtotal is
 * in args[0].
 */
public final class CommonBasketRefreshRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean reload;
    public final Object[] args;

    public CommonBasketRefreshRunnable(CommonBasketActivity commonBasketActivity, boolean z, Object[] objArr) {
        this.activity = commonBasketActivity;
        this.reload = z;
        this.args = objArr;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity = this.activity;
        boolean z = this.reload;
        Object[] objArr = this.args;
        commonBasketActivity.progressLayout.setVisibility(View.GONE);
        if (z) {
            // Without the stored route product the row is hidden and nothing else is updated.
            Realm realm = Realm.getDefaultInstance();
            CartItem routeProduct = UserSession.findProduct(realm, Integration.getRouteProductId());
            if (routeProduct == null) {
                realm.close();
                commonBasketActivity.routeLayout.setVisibility(View.GONE);
                return;
            } else {
                commonBasketActivity.routeLayout.setVisibility(View.VISIBLE);
            }
            commonBasketActivity.routeSwitch.setVisibility(View.VISIBLE);
            Double subtotal = CommonFunctions.priceToDouble((String) objArr[0]);
            Iterator it = routeProduct.getVariants().iterator();
            String str = "";
            // Picks the first variant whose limit covers the subtotal
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ProductEntity productEntity = (ProductEntity) it.next();
                if (productEntity.getLimit() >= subtotal) {
                    str = productEntity.getPrice();
                    commonBasketActivity.routeVariantId = productEntity.getVariantId();
                    break;
                }
            }
            realm.close();
            // Syncs the switch to whether a route line is already in the cart.
            if (Integration.getRouteCartLine() != null && !commonBasketActivity.routeSwitch.isChecked()) {
                commonBasketActivity.routeSwitch.setChecked(true);
            } else if (Integration.getRouteCartLine() == null && commonBasketActivity.routeSwitch.isChecked()) {
                commonBasketActivity.routeSwitch.setChecked(false);
            }
            commonBasketActivity.routePriceText.setText(CommonFunctions.formatPrice(str, BelritoApplication.instance.getShopInfo().currencyCode));
            if (commonBasketActivity.routeSwitch.isChecked()) {
                // A checked switch re-adds the route with the chosen variant, keeping the progress
                // overlay visible until it returns.
                commonBasketActivity.progressLayout.setVisibility(View.VISIBLE);
                Integration.addRoute(commonBasketActivity.routeVariantId, new ResultDispatchCallback(commonBasketActivity, 0));
            } else {
                commonBasketActivity.routeSwitch.setEnabled(true);
            }
            // Runs once per screen: initial state follows the existing cart line, then the
            // initialActive setting can force it on.
            if (!commonBasketActivity.routeInitialized) {
                if (BelritoApplication.instance.routeProtection != null) {
                    commonBasketActivity.routeSwitch.setChecked(Integration.getRouteCartLine() != null);
                }
                if ("true".equals(Integration.getSetting("route", "initialActive"))) {
                    commonBasketActivity.routeSwitch.setChecked(true);
                }
                commonBasketActivity.routeInitialized = true;
                commonBasketActivity.routeSwitch.setEnabled(true);
                return;
            }
            return;
        }
        // Without coverage any existing route line is removed and the switch is hidden.
        commonBasketActivity.routeSwitch.setEnabled(true);
        if (Integration.getRouteCartLine() != null) {
            Integration.removeRoute(Integration.getRouteCartLine(), new UiThreadResultCallback(commonBasketActivity, 0));
        }
        commonBasketActivity.routeLayout.setVisibility(View.VISIBLE);
        commonBasketActivity.routeSwitch.setVisibility(View.GONE);
        commonBasketActivity.routePriceText.setText(commonBasketActivity.getResources().getString(R.string.cart_protection_no_coverage));
    }
}
