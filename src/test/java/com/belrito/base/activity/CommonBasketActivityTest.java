/*
 * Tests the basket screen end to end against local HTTP servers. Before each test the app is
 * launched through to Theme7MainActivity, a cart created by a GraphQL mutation is stored as
 * cartId, and the basket is opened from the cart button and waited on until loading ends. Helpers
 * post GraphQL to the Storefront server on port 18082, present checkout through the checkout sheet
 * kit's presented sheet, and lay out the basket list to reach its first row. Tests cover totals
 * and quantity buttons, discount codes and gift cards kept in preferences, recommendation widgets,
 * and what checkout completion, failure or cancellation does to the stored cart.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.base.model.Integration;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.shopify.checkoutsheetkit.CheckoutException;
import com.shopify.checkoutsheetkit.ShopifyCheckoutSheetKit;

import io.realm.Realm;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The basket as the main screen's cart button opens it, over a cart kept by the Storefront stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonBasketActivityTest {
    private Theme7MainActivity main;
    private CommonBasketActivity basket;

    @Before
    public void open() throws Exception {
        // next() waits for the launcher to start the main screen and then builds that screen.
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        // The cart id must be stored before the basket opens, because the basket loads the cart
        // this preference names.
        BelritoApplication.instance.preferences.edit().putString("cartId", createCart()).commit();
        // One second of looper time lets work the main screen has posted run before the cart
        // button is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.cartButton.performClick();
        basket = (CommonBasketActivity) AppLauncher.next(main);
        // loadingView becoming GONE marks the end of a cart request; the checks after each change
        // wait on this same signal.
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
    }

    @After
    public void stop() {
        // The default EventBus outlives each test, so the finished main activity is removed from
        // it rather than receiving later tests' events.
        EventBus.getDefault().unregister(main);
    }

    /** A cart of two Linen Shirts (S, 49.00 each), made on the stand-in as an add to cart would. */
    private static String createCart() throws Exception {
        // Two lines at 49.00 give the 98.00 subtotal that the other tests start from.
        String query = "mutation{cartCreate(input:{lines:[{merchandiseId:\"gid://shopify/ProductVariant/101\",quantity:2}]}){cart{id}}}";
        return graphql(query).getJSONObject("data").getJSONObject("cartCreate").getJSONObject("cart").getString("id");
    }

    private static JSONObject graphql(String query) throws Exception {
        // Posts the query as a JSON body {"query": ...} and parses the whole reply as a JSON
        // object. An error status makes getInputStream throw an IOException, which fails the test.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18082/api/2024-04/graphql").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new JSONObject().put("query", query).toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private void checkout() {
        // Tapping the action button presents the checkout sheet, which must be opened at the
        // current cart's checkout URL.
        basket.actionButton.performClick();
        assertEquals(BelritoApplication.instance.currentCart.getCheckoutUrl(), ShopifyCheckoutSheetKit.presented.checkoutUrl);
    }

    @Test
    public void basketShowsTheCartTotals() {
        // 2 × 49.00 = 98.00.
        assertEquals("Subtotal: $98.00", basket.subtotalText.getText().toString());
        assertTrue(basket.actionButton.isEnabled());
    }

    @Test
    public void cartOptionBoxAddsAndRemovesTheOptionAtTheBackend() {
        // Each change of the box is checked at the backend by the basket's cart token. Ticking it
        // and then unticking it leaves the subtotal where it was.
        basket.cartOptionBox.setChecked(true);
        AppLauncher.await(() -> AppLauncher.BACKEND.hasCartOption(basket.cartToken));
        basket.cartOptionBox.setChecked(false);
        AppLauncher.await(() -> !AppLauncher.BACKEND.hasCartOption(basket.cartToken));
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        assertEquals("Subtotal: $98.00", basket.subtotalText.getText().toString());
    }

    @Test
    public void tappingALineOpensItsProduct() {
        // Called for its layout pass, so that the list's first row exists before it is clicked.
        row(com.belrito.R.id.product_name);
        ((android.view.ViewGroup) basket.findViewById(com.belrito.R.id.basketList)).getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        AppLauncher.await(() -> (started[0] = shadowOf(basket).getNextStartedActivity()) != null);
        // The product id is passed both alone and as the first entry of a list of product ids.
        assertEquals("gid://shopify/Product/1", started[0].getStringExtra("productId"));
        assertEquals("gid://shopify/Product/1", started[0].getStringArrayExtra("productIdList")[0]);
    }

    @Test
    public void checkoutOfACompletedCartClearsIt() {
        checkout();
        // A cart_completed failure closes the sheet. It also empties the cart lines and removes
        // the stored cart id.
        ShopifyCheckoutSheetKit.presented.fail(new CheckoutException("cart_completed", "done"));
        assertFalse(ShopifyCheckoutSheetKit.presented.isShowing());
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE && BelritoApplication.instance.getCartLines().isEmpty());
        assertNull(BelritoApplication.instance.preferences.getString("cartId", null));
    }

    @Test
    public void checkoutOfAnExpiredCartRecreatesIt() {
        // The id before checkout is kept so that a replacement cart can be told apart from it.
        String expired = BelritoApplication.instance.currentCart.getId().toString();
        checkout();
        ShopifyCheckoutSheetKit.presented.fail(new CheckoutException("cart_expired", "expired"));
        // The default equals the old id, so a missing preference does not count as a change. The
        // wait ends only once a different id is stored and loading has ended.
        AppLauncher.await(() -> !expired.equals(BelritoApplication.instance.preferences.getString("cartId", expired))
                && basket.loadingView.getVisibility() == View.GONE);
        // The recreated cart keeps the same lines and total.
        assertEquals("Subtotal: $98.00", basket.subtotalText.getText().toString());
    }

    @Test
    public void closingTheCheckoutSheetShowsTheCartAsItIsNow() throws Exception {
        checkout();
        String line = BelritoApplication.instance.getCartLines().get(0).getId().toString();
        // The quantity is changed to 3 on the server while the sheet is open. Cancelling must
        // refetch the cart, so the subtotal becomes 3 × 49.00 = 147.00.
        graphql("mutation{cartLinesUpdate(cartId:\"" + basket.cartToken + "\",lines:[{id:\"" + line + "\",quantity:3}]){cart{id}}}");
        ShopifyCheckoutSheetKit.presented.cancel();
        AppLauncher.await(() -> "Subtotal: $147.00".equals(basket.subtotalText.getText().toString()));
    }

    @Test
    public void keptDiscountCodeIsAppliedAndItsButtonRemovesIt() {
        // Kept discount codes live in a preferences string set that refreshBasket applies. SAVE10
        // takes ten percent off: 98.00 − 9.80 = 88.20.
        BelritoApplication.instance.preferences.edit()
                .putStringSet("discountCodeList", new java.util.HashSet<>(java.util.Set.of("SAVE10"))).commit();
        basket.refreshBasket();
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        assertEquals("Subtotal: $88.20", basket.subtotalText.getText().toString());
        // Each kept code shows as a child of discountCodesLayout. Clicking it removes the code
        // from both the cart and the preferences.
        basket.discountCodesLayout.getChildAt(0).performClick();
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        assertEquals("Subtotal: $98.00", basket.subtotalText.getText().toString());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("discountCodeList", null).isEmpty());
        assertEquals(0, basket.discountCodesLayout.getChildCount());
    }

    @Test
    public void keptGiftCardPaysPartAndItsButtonRemovesIt() {
        // The gift card lowers the total rather than the subtotal: 98.00 − 73.00 means it pays
        // 25.00.
        BelritoApplication.instance.preferences.edit()
                .putStringSet("giftCodeList", new java.util.HashSet<>(java.util.Set.of("GIFT-0000-2500"))).commit();
        basket.refreshBasket();
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        assertEquals("Total: $73.00", basket.totalText.getText().toString());
        // Gift cards are shown in the same discountCodesLayout as discount codes, so its first
        // child is this card.
        basket.discountCodesLayout.getChildAt(0).performClick();
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        assertEquals("Total: $98.00", basket.totalText.getText().toString());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("giftCodeList", null).isEmpty());
    }

    /** The code typed into the input that the discount button shows is applied to the cart. */
    @Test
    public void typedDiscountCodeIsApplied() {
        // The discount button shows the code input; a successful apply hides it again.
        basket.findViewById(com.belrito.R.id.discountButton).performClick();
        assertEquals(View.VISIBLE, basket.inputLayout.getVisibility());
        basket.inputText.setText("SAVE10");
        basket.findViewById(com.belrito.R.id.applyBtn).performClick();
        AppLauncher.await(() -> "Subtotal: $88.20".equals(basket.subtotalText.getText().toString()));
        assertEquals(View.GONE, basket.inputLayout.getVisibility());
    }

    private String messageAfterApplying(String code) {
        // Resetting first makes getLatestAlertDialog see only this attempt's dialog; otherwise the
        // second call would at once read the first call's message.
        ShadowAlertDialog.reset();
        basket.findViewById(com.belrito.R.id.discountButton).performClick();
        basket.inputText.setText(code);
        basket.findViewById(com.belrito.R.id.applyBtn).performClick();
        // Waiting for both the dialog and the end of loading covers a code that is refused only
        // after a round trip to the server.
        AppLauncher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && basket.loadingView.getVisibility() == View.GONE);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** An empty code asks for a discount code; one the cart takes as neither discount nor gift card is dropped, with a message. */
    @Test
    public void emptyOrRefusedCodeIsToldAndNotKept() {
        assertEquals("Please enter a discount code.", messageAfterApplying(""));
        assertEquals("This code can't be used with your basket.", messageAfterApplying("NOPE10"));
        // Both sets are read with a null default, so they must have been written and left empty.
        assertTrue(BelritoApplication.instance.preferences.getStringSet("discountCodeList", null).isEmpty());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("giftCodeList", null).isEmpty());
        assertEquals(0, basket.discountCodesLayout.getChildCount());
    }

    /** A gift card code typed into the code input is kept as a gift card and pays part of the cart. */
    @Test
    public void typedGiftCardIsKeptAndPaysPart() {
        basket.findViewById(com.belrito.R.id.discountButton).performClick();
        // A gift card goes through the same input and apply button as a discount code.
        basket.inputText.setText("GIFT-0000-2500");
        basket.findViewById(com.belrito.R.id.applyBtn).performClick();
        AppLauncher.await(() -> "Total: $73.00".equals(basket.totalText.getText().toString()));
        // The code is kept in giftCodeList alone, not among discount codes.
        assertEquals(java.util.Set.of("GIFT-0000-2500"), BelritoApplication.instance.preferences.getStringSet("giftCodeList", null));
        assertTrue(BelritoApplication.instance.preferences.getStringSet("discountCodeList", null).isEmpty());
    }

    /** A product of the recently viewed widget goes into the cart, the basket shows the cart again, and its title opens it. */
    @Test
    public void widgetProductIsAddedAndTheBasketShowsIt() {
        // The scarf is added to the recently viewed list with one variant, and the adapter is
        // given a RECENTLY_VIEWED widget and refreshed so that the widget row is built.
        com.belrito.base.model.CartItem scarf = new com.belrito.base.model.CartItem();
        scarf.productId = "gid://shopify/Product/3";
        scarf.title = "Wool Scarf";
        scarf.available = true;
        com.belrito.base.model.ProductEntity variant = new com.belrito.base.model.ProductEntity();
        variant.variantId = "gid://shopify/ProductVariant/301";
        scarf.variants.add(variant);
        BelritoApplication.instance.getRecentlyViewedProducts().add(scarf);
        basket.adapter.setAppSettings(new com.belrito.base.model.AppConfig("{\"enabled\":true,\"widgets\":[{\"type\":\"RECENTLY_VIEWED\"}]}"));
        basket.adapter.refreshItems();
        row(com.belrito.R.id.product_name);
        // In a widget item, child 1 asks to add the product and child 0 opens it. After the
        // confirm dialog's positive button, the subtotal rising from 98.00 to 123.00 shows the
        // scarf was added at 25.00.
        androidx.recyclerview.widget.RecyclerView widget = basket.findViewById(com.belrito.R.id.widgetRv);
        ((android.view.ViewGroup) widget.getChildAt(0)).getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.await(() -> "Subtotal: $123.00".equals(basket.subtotalText.getText().toString()));
        assertEquals(View.GONE, basket.loadingView.getVisibility());

        ((android.view.ViewGroup) widget.getChildAt(0)).getChildAt(0).performClick();
        // Opening the product from the widget is checked through the next intent the basket
        // starts.
        android.content.Intent[] started = new android.content.Intent[1];
        AppLauncher.await(() -> (started[0] = shadowOf(basket).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Product/3", started[0].getStringExtra("productId"));
    }

    /** The Rebuy widget recommends the store's products that share a collection with the cart's. */
    @Test
    public void rebuyWidgetRecommendsProductsForTheCart() {
        // Saving a rebuy integration in Realm with an API key is what the INTEGRATION widget reads
        // to ask for recommendations.
        com.belrito.base.model.Integration rebuy = new com.belrito.base.model.Integration();
        rebuy.type = "rebuy";
        rebuy.settings = "{\"apiKey\":\"rebuy-key\",\"type\":\"recommended\",\"limit\":3}";
        io.realm.Realm.getDefaultInstance().beginTransaction();
        io.realm.Realm.getDefaultInstance().copyToRealm(rebuy);
        io.realm.Realm.getDefaultInstance().commitTransaction();
        basket.adapter.setAppSettings(new com.belrito.base.model.AppConfig("{\"enabled\":true,\"widgets\":[{\"type\":\"INTEGRATION\"}]}"));
        basket.adapter.refreshItems();
        row(com.belrito.R.id.product_name);
        androidx.recyclerview.widget.RecyclerView widget = basket.findViewById(com.belrito.R.id.widgetRv);
        // The widget list gets its adapter only once recommendations have arrived.
        AppLauncher.await(() -> widget.getAdapter() != null);
        // Although the limit allows three, exactly one product, the Denim Jacket, is expected.
        assertEquals("Denim Jacket", ((com.belrito.base.adapter.BasketWidgetAdapter) widget.getAdapter()).items.get(0).getTitle());
        assertEquals(1, widget.getAdapter().getItemCount());
    }

    /** The featured widget shows the products of the collection its config names, under the collection's title. */
    @Test
    public void featuredWidgetShowsTheFeaturedCollection() {
        // For a FEATURED widget, productIds holds a collection id rather than product ids.
        basket.adapter.setAppSettings(new com.belrito.base.model.AppConfig(
                "{\"enabled\":true,\"widgets\":[{\"type\":\"FEATURED\",\"productIds\":\"gid://shopify/Collection/50\"}]}"));
        basket.adapter.refreshItems();
        row(com.belrito.R.id.product_name);
        // featuredFetched turns true after the collection arrives. row() is then called again so
        // that the list is laid out with the fetched title and products.
        AppLauncher.await(() -> basket.adapter.featuredFetched);
        row(com.belrito.R.id.product_name);
        assertEquals("Basics", ((android.widget.TextView) basket.findViewById(com.belrito.R.id.widgetTitleTv)).getText().toString());
        androidx.recyclerview.widget.RecyclerView widget = basket.findViewById(com.belrito.R.id.widgetRv);
        assertEquals(2, widget.getAdapter().getItemCount());
    }

    @Test
    public void completedCheckoutIsReportedOnceThenTheCartIsCleared() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The order goes to the served AppsFlyer, Adjust and Branch SDKs, which run unstarted and offline here.
        for (String type : new String[] {"appsflyer", "adjust", "branch"}) {
            // Each integration maps the order_created event to a token in its settings.
            Integration integration = new Integration();
            integration.type = type;
            integration.settings = "{\"eventTokens\":{\"order_created\":\"t1\"}}";
            realm.copyToRealm(integration);
        }
        realm.commitTransaction();
        checkout();
        // The completion string carries the order id followed by a query.
        ShopifyCheckoutSheetKit.presented.complete("1001?key=abc");
        ShadowLooper.idleMainLooper();
        // The completion marks the order processed and shows a thank-you dialog. Its positive
        // button clears the cart: the stored id is removed, the lines are emptied, and the
        // subtotal text becomes empty.
        assertTrue(basket.orderProcessed);
        AlertDialog thankYou = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("THANK YOU", shadowOf(thankYou).getTitle().toString());
        thankYou.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        assertNull(BelritoApplication.instance.preferences.getString("cartId", null));
        assertTrue(BelritoApplication.instance.getCartLines().isEmpty());
        assertEquals("", basket.subtotalText.getText().toString());
    }

    /** The conversion tracker is told the order's discount (SAVE10 takes 9.80 off 98.00), not its revenue. */
    @Test
    public void completedOrderReportsItsDiscountToConversionTracking() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Integration tracking = new Integration();
        // The conversionTracking integration needs no settings here to receive the completed
        // order.
        tracking.type = "conversionTracking";
        realm.copyToRealm(tracking);
        realm.commitTransaction();
        BelritoApplication.instance.preferences.edit()
                .putStringSet("discountCodeList", new java.util.HashSet<>(java.util.Set.of("SAVE10"))).commit();
        basket.refreshBasket();
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        checkout();
        ShopifyCheckoutSheetKit.presented.complete("1002");
        ShadowLooper.idleMainLooper();
        // The first log entry under the ConversionTracking tag is the one checked. The pattern
        // requires discountAmount=9.8 followed by a comma or closing brace, so a value such as
        // 9.85 would not match.
        String sent = org.robolectric.shadows.ShadowLog.getLogsForTag("ConversionTracking").get(0).msg;
        assertTrue(sent, sent.matches("orderSuccess .*discountAmount=9\\.8[,}].*"));
    }

    @Test
    public void secondCompletionSendsTheCustomerHome() {
        checkout();
        // A second completion of the same order sends the customer to Theme7MainActivity with an
        // empty from extra and finishes the basket.
        ShopifyCheckoutSheetKit.presented.complete("1001");
        ShopifyCheckoutSheetKit.presented.complete("1001");
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(basket).getNextStartedActivity();
        assertEquals(Theme7MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("", home.getStringExtra("from"));
        assertTrue(basket.isFinishing());
    }
    /**
     * Measuring and laying out the list at 1080 × 1920 creates its child views. The view with the
     * given id is looked up in the first row.
     */
    private View row(int id) {
        androidx.recyclerview.widget.RecyclerView list = basket.findViewById(com.belrito.R.id.basketList);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(id);
    }

    /**
     * Clicks the first row's control, waits for loading to end, and returns the subtotal text.
     */
    private String subtotalAfter(int id) {
        row(id).performClick();
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        return basket.subtotalText.getText().toString();
    }

    @Test
    public void basketListShowsTheCartLine() {
        assertEquals("Linen Shirt", ((android.widget.TextView) row(com.belrito.R.id.product_name)).getText().toString());
        assertEquals("2", ((android.widget.TextView) row(com.belrito.R.id.amount)).getText().toString());
    }

    @Test
    public void plusRaisesTheLineQuantity() {
        // Plus raises 2 to 3: 3 × 49.00 = 147.00.
        assertEquals("Subtotal: $147.00", subtotalAfter(com.belrito.R.id.plus));
        assertEquals("3", ((android.widget.TextView) row(com.belrito.R.id.amount)).getText().toString());
    }

    @Test
    public void minusLowersTheLineQuantity() {
        // Minus lowers 2 to 1, giving 49.00. A second press leaves the subtotal at 49.00.
        assertEquals("Subtotal: $49.00", subtotalAfter(com.belrito.R.id.minus));
        assertEquals("Subtotal: $49.00", subtotalAfter(com.belrito.R.id.minus));
    }

    @Test
    public void typedQuantityIsApplied() {
        // Tapping the amount opens a dialog. Applying 4 there gives 4 × 49.00 = 196.00.
        row(com.belrito.R.id.amount).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(com.belrito.R.id.dialogEt)).setText("4");
        dialog.findViewById(com.belrito.R.id.dialogApplyBtn).performClick();
        AppLauncher.await(() -> basket.loadingView.getVisibility() == View.GONE);
        assertEquals("Subtotal: $196.00", basket.subtotalText.getText().toString());
    }

    @Test
    public void deleteRemovesTheLine() {
        // Deleting the only line leaves the cart empty, and the first row then shows the
        // empty-basket text.
        subtotalAfter(com.belrito.R.id.delete);
        assertTrue(BelritoApplication.instance.getCartLines().isEmpty());
        assertEquals("Your basket is empty", ((android.widget.TextView) row(com.belrito.R.id.noProductTv)).getText().toString());
    }
}
