/*
 * Checks the basket's shipping-protection row under Robolectric. openBasket launches the app to
 * its main screen and stores a "route" Integration in Realm whose settings JSON names a product
 * id. It then adds a shirt variant to the cart through ApiClient2 and waits for the add callback.
 * Finally it opens the basket from the cart button and waits until the route row is visible. One
 * test turns the protection switch on and checks the cart line and subtotal; the other deletes the
 * stored product and runs a refresh step by hand.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrito.AppLauncher;
import com.belrito.base.model.Integration;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.shopify.buy3.Storefront;

import io.realm.Realm;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Route's shipping protection in the basket, for a store with the Route integration. */
@RunWith(RobolectricTestRunner.class)
public class CommonBasketRouteTest {
    /**
     * Set by openBasket; stop unregisters it from the default EventBus so one test's main screen
     * does not stay subscribed during later tests.
     */
    private Theme7MainActivity main;

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /** The basket of two Linen Shirts, for a store whose Route product is gid://shopify/Product/90. */
    private CommonBasketActivity openBasket() {
        // launch starts the app and next returns the activity that was opened from it; the cast
        // fails if that is not the theme-7 main screen.
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        Realm realm = Realm.getDefaultInstance();
        // Realm accepts writes only inside a transaction, and the integration is committed before
        // the basket opens so the basket can find it.
        realm.beginTransaction();
        Integration route = new Integration();
        route.type = "route";
        route.settings = "{\"productId\": \"gid://shopify/Product/90\"}";
        realm.copyToRealm(route);
        realm.commitTransaction();
        HashMap<String, Integer> lines = new HashMap<>();
        lines.put("gid://shopify/ProductVariant/101", 2);
        // A one-slot array lets the callback set a flag the test thread polls, since a lambda may
        // only capture effectively final locals.
        boolean[] added = new boolean[1];
        // Two units of one variant; the callback's first argument reports success, and await keeps
        // polling until that flag is true.
        com.belrito.base.service.ApiClient2.addToCart(lines, (ok, results) -> added[0] = ok);
        AppLauncher.await(() -> added[0]);
        // Advances Robolectric's main looper by one second so tasks posted or delayed until then
        // run before the cart button is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.cartButton.performClick();
        CommonBasketActivity basket = (CommonBasketActivity) AppLauncher.next(main);
        // The basket is returned only once the route row is visible, so both tests start with
        // protection offered.
        AppLauncher.await(() -> basket.routeLayout.getVisibility() == View.VISIBLE);
        return basket;
    }

    @Test
    public void switchAddsTheProtectionPricedForTheSubtotal() {
        CommonBasketActivity basket = openBasket();
        // Protection of $0.98 goes with a $98.00 basket: once added, the subtotal asserted below
        // is 98.00 + 0.98 = $98.98.
        assertEquals("$0.98", basket.routePriceText.getText().toString());
        basket.routeSwitch.performClick();
        // Waits for both the route cart line and a hidden progress overlay, so the subtotal is
        // read after the cart update has finished.
        AppLauncher.await(() -> Integration.getRouteCartLine() != null && basket.progressLayout.getVisibility() == View.GONE);
        Storefront.CartLine line = Integration.getRouteCartLine();
        // The new line's merchandise is the protection variant, not the shirt variant; it is cast
        // to ProductVariant to read its id.
        assertEquals("gid://shopify/ProductVariant/9001", ((Storefront.ProductVariant) line.getMerchandise()).getId().toString());
        assertEquals("Subtotal: $98.98", basket.subtotalText.getText().toString());
    }

    /** A covered price check whose Route product is no longer stored hides the row. */
    @Test
    public void coveredCheckWithoutTheStoredProductHidesTheRow() {
        CommonBasketActivity basket = openBasket();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // findProduct must return the stored route product here, or the call fails; deleting it
        // leaves the integration's productId pointing at no stored product.
        com.belrito.base.util.UserSession.findProduct(realm, "gid://shopify/Product/90").deleteFromRealm();
        realm.commitTransaction();
        // Runs the refresh runnable synchronously on the test thread with a success flag of true
        // and "98.0" as its only result, so no network answer is awaited.
        new CommonBasketRefreshRunnable(basket, true, new Object[] {"98.0"}).run();
        assertEquals(View.GONE, basket.routeLayout.getVisibility());
    }
}
