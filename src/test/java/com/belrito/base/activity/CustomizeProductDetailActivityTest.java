/*
 * Tests the product designer screen, reached the way a user reaches it. start() opens the "new-in"
 * category through the main screen's menu and waits for its rows. It taps the second row to open
 * the product detail screen, then taps its customize row to start the designer. The tests call the
 * designer's JavaScript bridge directly, as the designer page would. They check the JavaScript
 * sent back to the page, the cart line that is added and the basket screen that opens.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.HomeSection;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.shopify.buy3.Storefront;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Zakeke designer as the Denim Jacket's customize row opens it; the test calls the bridge as its page would. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeProductDetailActivityTest {
    private Theme7MainActivity main;
    private Theme7ProductDetailActivity detail;
    private CustomizeProductDetailActivity designer;

    @Before
    public void open() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A CATEGORY menu item with link "new-in", opened the way the main screen opens its own
        // menu entries.
        HomeSection item = new HomeSection();
        item.menuId = "category";
        item.type = "CATEGORY";
        item.link = "new-in";
        main.openMenuItem(item, null, false, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Theme7CategoryFragment list = (Theme7CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits both for loading to end and for the row at position 1 to be laid out, since the
        // click below needs its view holder.
        AppLauncher.await(() -> list.getProgressBar().getVisibility() == View.GONE
                && list.recyclerView.findViewHolderForAdapterPosition(1) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Position 1 is the product whose customize row opens the designer.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        detail = (Theme7ProductDetailActivity) AppLauncher.next(main);
        detail.findViewById(R.id.customizeLy).performClick();
        designer = (CustomizeProductDetailActivity) AppLauncher.next(detail);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
        // Unregistered only if still subscribed, so teardown works whichever way the detail screen
        // ended.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(detail)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(detail);
        }
    }

    @Test
    public void designedProductGoesToTheCartAndTheBasketOpens() {
        // The bridge is built by hand around the designer, standing in for the page's calls.
        CustomizeProductDetailActivity.WebAppInterface bridge = new CustomizeProductDetailActivity.WebAppInterface(designer);
        bridge.getProduct(2, 77);
        // String.valueOf turns a not-yet-evaluated null into "null", so the wait keeps polling
        // instead of throwing.
        AppLauncher.await(() -> String.valueOf(shadowOf(designer.webView).getLastEvaluatedJavascript()).startsWith("productLoaded(77,"));
        // The product's price is passed to the page as the string "120.0" inside the JSON.
        assertTrue(shadowOf(designer.webView).getLastEvaluatedJavascript().contains("\"price\":\"120.0\""));
        // Adding variant 102 with quantity 2 opens the basket and closes the designer.
        bridge.addToCart(1, 102, 2);
        Intent[] basket = new Intent[1];
        AppLauncher.await(() -> (basket[0] = shadowOf(designer).getNextStartedActivity()) != null);
        assertEquals(CommonBasketActivity.class.getName(), basket[0].getComponent().getClassName());
        assertTrue(designer.isFinishing());
        Storefront.CartLine line = BelritoApplication.instance.getCartLines().get(0);
        // The first cart line holds variant 102 as a product variant id, with quantity 2.
        assertEquals("gid://shopify/ProductVariant/102", ((Storefront.ProductVariant) line.getMerchandise()).getId().toString());
        assertEquals(2, (int) line.getQuantity());
    }

    @Test
    public void backLeavesTheDesigner() {
        // The designer page is loaded with the product id 2 as its query parameter.
        assertEquals("http://127.0.0.1:18081/pages/designer?productId=2", shadowOf(designer.webView).getLastLoadedUrl());
        designer.findViewById(R.id.backBtn).performClick();
        assertTrue(designer.isFinishing());
    }
}
