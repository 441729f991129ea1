/*
 * Runs on the basket screen after a shipping-protection price check and sets the protection row:
 * its visibility, the price of the matching variant and the switch state. When covered, it reads
 * the stored protection product from Realm, picks a variant, matches the switch to whether the
 * cart already holds a protection line, and adds that line when the switch is on. When not
 * covered, it removes any existing line and shows a no-coverage text. The screen's
 * routeInitialized flag makes the first-run defaults apply once.
 */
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
 * Updates the route protection row after a price check; covered true means a variant covers the
 * subtotal in args[0].
 */
public final class CommonBasketRefreshRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean covered;
    public final Object[] args;

    public CommonBasketRefreshRunnable(CommonBasketActivity activity, boolean covered, Object[] args) {
        this.activity = activity;
        this.covered = covered;
        this.args = args;
    }

    @Override
    public final void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if (covered) {
            // Without the stored route product the row is hidden and nothing else is updated.
            Realm realm = Realm.getDefaultInstance();
            // getDefaultInstance opens a reference-counted Realm instance, which is closed on both
            // paths: here when the product is missing, and after the variant loop.
            CartItem routeProduct = UserSession.findProduct(realm, Integration.getRouteProductId());
            if (routeProduct == null) {
                realm.close();
                activity.routeLayout.setVisibility(View.GONE);
                return;
            } else {
                activity.routeLayout.setVisibility(View.VISIBLE);
            }
            activity.routeSwitch.setVisibility(View.VISIBLE);
            // args[0] carries the subtotal as a price string, converted to a number so it can be
            // compared with each variant's limit.
            Double subtotal = CommonFunctions.priceToDouble((String) args[0]);
            Iterator it = routeProduct.getVariants().iterator();
            String routePrice = "";
            // Picks the first variant whose limit covers the subtotal
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ProductEntity productEntity = (ProductEntity) it.next();
                // Variants are checked in stored order: with limits 50 and 100 and a subtotal of
                // 70, the first is skipped and the second chosen. If none covers it, routePrice
                // stays empty and routeVariantId keeps its earlier value.
                if (productEntity.getLimit() >= subtotal) {
                    routePrice = productEntity.getPrice();
                    activity.routeVariantId = productEntity.getVariantId();
                    break;
                }
            }
            realm.close();
            // The switch follows the cart: it is checked when a protection line exists and
            // unchecked when none does; when it already matches, nothing changes.
            if (Integration.getRouteCartLine() != null && !activity.routeSwitch.isChecked()) {
                activity.routeSwitch.setChecked(true);
            } else if (Integration.getRouteCartLine() == null && activity.routeSwitch.isChecked()) {
                activity.routeSwitch.setChecked(false);
            }
            activity.routePriceText.setText(CommonFunctions.formatPrice(routePrice, BelritoApplication.instance.getShopInfo().currencyCode));
            // A checked switch adds the line for the chosen variant, keeping the progress view up
            // until ResultDispatchCallback code 0 answers and leaving the switch's enabled state
            // as it was; otherwise the switch is enabled at once.
            if (activity.routeSwitch.isChecked()) {
                activity.progressLayout.setVisibility(View.VISIBLE);
                Integration.addRoute(activity.routeVariantId, new ResultDispatchCallback(activity, 0));
            } else {
                activity.routeSwitch.setEnabled(true);
            }
            // On the first run only, an existing routeProtection value sets the switch to match
            // the cart line, and the route setting initialActive equal to true then checks it;
            // both happen after the add step in this call.
            if (!activity.routeInitialized) {
                if (BelritoApplication.instance.routeProtection != null) {
                    activity.routeSwitch.setChecked(Integration.getRouteCartLine() != null);
                }
                if ("true".equals(Integration.getSetting("route", "initialActive"))) {
                    activity.routeSwitch.setChecked(true);
                }
                activity.routeInitialized = true;
                activity.routeSwitch.setEnabled(true);
                return;
            }
            return;
        }
        // Not covered: the switch is enabled, and an existing protection line is removed, with
        // UiThreadResultCallback code 0 handling the reply.
        activity.routeSwitch.setEnabled(true);
        if (Integration.getRouteCartLine() != null) {
            Integration.removeRoute(Integration.getRouteCartLine(), new UiThreadResultCallback(activity, 0));
        }
        // The row stays visible without a switch, showing the no-coverage text in place of a
        // price.
        activity.routeLayout.setVisibility(View.VISIBLE);
        activity.routeSwitch.setVisibility(View.GONE);
        activity.routePriceText.setText(activity.getResources().getString(R.string.cart_protection_no_coverage));
    }
}
