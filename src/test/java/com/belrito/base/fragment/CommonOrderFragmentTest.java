/*
 * Logs a guest in from the My Orders menu row and then checks the order list, order detail,
 * tracking, product links and reorder. Setup taps menu row 4 twice: as a guest it opens the login
 * screen, and after logging in it shows CommonOrderFragment in the container. The tests share the
 * order list found there. row() and text() read view holders and views, so they depend on the
 * settle() passes that follow each change of screen.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.theme7.activity.Theme7MainActivity;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonOrderFragmentTest {
    private Theme7MainActivity main;
    /**
     * The order list's RecyclerView, set once the fragment's content layout is shown and settled.
     */
    private RecyclerView orders;

    /** A guest taps "My Orders", logs in as the sample customer, and taps "My Orders" again. */
    @Before
    public void openOrders() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // While the user is a guest, this tap starts the login screen rather than the orders.
        main.menuList.performItemClick(null, 4, 4);
        settle(main);
        CommonLoginActivity login = (CommonLoginActivity) AppLauncher.next(main);
        login.emailText.setText("ada@example.com");
        login.passwordText.setText("lovelace1");
        login.loginButton.performClick();
        // The login screen finishes itself once the login succeeds; the second tap relies on that
        // to show the orders.
        AppLauncher.await(login::isFinishing);
        main.menuList.performItemClick(null, 4, 4);
        settle(main);
        CommonOrderFragment fragment = (CommonOrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // contentLayout being shown means the orders have loaded.
        AppLauncher.await(() -> fragment.contentLayout.isShown());
        orders = fragment.recyclerView;
        settle(main);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /**
     * Runs twenty 50 ms rounds of main-looper tasks, about a second, and draws the given
     * activity's window into a 1×1 bitmap after each one so its RecyclerViews lay out rows; it
     * takes the activity so it also works on the detail screen.
     */
    private static void settle(android.app.Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Throws a NullPointerException if the row has no view holder yet, that is, if it is not laid
     * out.
     */
    private android.view.View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The row click starts CommonOrderDetailActivity, which next() returns running; a different
     * screen fails the cast.
     */
    private CommonOrderDetailActivity openOrder(int position) {
        row(orders, position).performClick();
        return (CommonOrderDetailActivity) AppLauncher.next(main);
    }

    @Test
    public void theCustomersOrdersAreListedNewestFirst() {
        // The customer has two orders; the newer one, #1002, comes first and #1001 second.
        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals("#1002", text(row(orders, 0), R.id.orderNameTv));
        assertEquals("$123.00", text(row(orders, 1), R.id.orderTotalTv));
        // The newest order has no shipment to track, so its track button is hidden.
        assertEquals(android.view.View.GONE, row(orders, 0).findViewById(R.id.trackBtn).getVisibility());
    }

    @Test
    public void anOrderOpensWithItsLinesAndItsBackButtonCloses() {
        CommonOrderDetailActivity detail = openOrder(1);
        assertEquals("#1001", text(detail.getWindow().getDecorView(), R.id.orderNameTv));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        detail.findViewById(R.id.backBtn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aShipmentIsTrackedFromTheListAndFromTheOrder() {
        // The older order's track button on the list row starts CommonOrderTrackInfoActivity with
        // the tracking URL as an extra.
        row(orders, 1).findViewById(R.id.trackBtn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonOrderTrackInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18081/track/RM123456789GB", intent.getStringExtra("trackingUrl"));

        CommonOrderDetailActivity detail = openOrder(1);
        detail.findViewById(R.id.trackBtn).performClick();
        // From the detail screen the same button opens the tracking screen for real, and its
        // WebView loads that same URL.
        CommonOrderTrackInfoActivity track = (CommonOrderTrackInfoActivity) AppLauncher.next(detail);
        assertEquals("http://127.0.0.1:18081/track/RM123456789GB", shadowOf(track.webView).getLastLoadedUrl());
    }

    /** A shipment sent without a tracking entry: its track button opens nothing. */
    @Test
    public void aShipmentWithoutTrackingOpensNothing() {
        // A Fulfillment built from JSON whose trackingInfo array is empty.
        com.shopify.buy3.Storefront.Fulfillment untracked = new com.shopify.buy3.Storefront.Fulfillment(
                com.google.gson.JsonParser.parseString("{\"trackingInfo\": []}").getAsJsonObject());
        // The listener gets the list's adapter and a one-item list holding the untracked
        // fulfillment, and is clicked with a null view.
        new app.actions2.TrackingClickListener((com.belrito.base.adapter.OrderShopifyAdapter) orders.getAdapter(),
                java.util.List.of(untracked), null).onClick(null);
        // No intent is queued, so nothing was started.
        org.junit.Assert.assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLineOfAnOrderOpensItsProduct() {
        CommonOrderDetailActivity detail = openOrder(1);
        // The detail screen has to lay out its own rows before row 0 has a view holder.
        settle(detail);
        row(detail.findViewById(R.id.recyclerView), 0).performClick();
        // A lambda cannot assign a local variable, so a one-element array keeps the intent that
        // getNextStartedActivity removed from the queue while polling.
        Intent[] started = new Intent[1];
        AppLauncher.await(() -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Product/1", started[0].getStringExtra("productId"));
    }

    @Test
    public void reorderPutsTheOrdersLinesInTheCartAndOpensTheBasket() {
        // Reordering the older order fills the cart with its lines and then starts the basket.
        row(orders, 1).findViewById(R.id.reorderBtn).performClick();
        Intent[] started = new Intent[1];
        AppLauncher.await(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(com.belrito.base.activity.CommonBasketActivity.class.getName(), started[0].getComponent().getClassName());
        // The cart ends with the order's two lines, with quantities 2 and 1 in that order.
        java.util.List<com.shopify.buy3.Storefront.CartLine> lines = com.belrito.BelritoApplication.instance.getCartLines();
        assertEquals(2, lines.size());
        assertEquals(2, (int) lines.get(0).getQuantity());
        assertEquals(1, (int) lines.get(1).getQuantity());
    }
}
