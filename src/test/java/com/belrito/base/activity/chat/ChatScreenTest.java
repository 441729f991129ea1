/*
 * Tests ChatScreen against support replies registered on the test backend. Each test writes a
 * fresh chatUserId into preferences so replies left for other users stay out, registers a reply
 * JSON with content plus a productId or url, then opens the screen and waits for its adapters to
 * fill. tapCard and basketButton measure and lay out the product list at 480 by 200 so it has a
 * row to click. The tests cover opening a card, the alert for a missing product, in-app links, the
 * basket button and the send button's state.
 */
package com.belrito.base.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.ProductEntity;
import com.belrito.base.util.UserSession;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /** Support sent productId in the customer's chat; the screen shows it as a card and a tap looks it up. */
    private ChatScreen tapCard(String productId) {
        // The nanoTime suffix gives each call a distinct user, so one test's reply cannot reach
        // another's screen.
        String user = "card-" + System.nanoTime();
        BelritoApplication.instance.preferences.edit().putString("chatUserId", user).apply();
        // The productId is placed into the JSON as it stands, so it must contain no quote or
        // backslash.
        AppLauncher.BACKEND.supportReply(user, "{\"content\":\"Try this one\",\"productId\":\"" + productId + "\"}");
        ChatScreen screen = (ChatScreen) AppLauncher.start(new Intent(BelritoApplication.instance, ChatScreen.class));
        // One card in itemAdapter corresponds to the single productId in the reply.
        AppLauncher.await(() -> screen.itemAdapter.getItemCount() == 1);
        // Without this layout the list may have no child views, and getChildAt(0) would return
        // null.
        screen.findViewById(R.id.productList).measure(0, 0);
        screen.findViewById(R.id.productList).layout(0, 0, 480, 200);
        assertEquals("Try this one", screen.adapter.messages.get(0).content);
        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.productList)).getChildAt(0).performClick();
        return screen;
    }

    @Test
    public void aProductCardOpensTheProductAfterFetchingIt() {
        ChatScreen screen = tapCard("gid://shopify/Product/1");
        Intent[] started = new Intent[1];
        // The intent is captured inside the lambda because getNextStartedActivity removes it from
        // the queue.
        AppLauncher.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Product/1", started[0].getStringExtra("productId"));
        // The id list handed on holds only the tapped product.
        assertArrayEquals(new String[] {"gid://shopify/Product/1"}, started[0].getStringArrayExtra("productIdList"));
    }

    @Test
    public void aProductTheStoreNoLongerHasIsSaidToBeGone() {
        ChatScreen screen = tapCard("gid://shopify/Product/404");
        String gone = screen.getString(R.string.chat_application_alert_message_no_product);
        // Matching on the message text makes sure the no-product alert itself is found, not just
        // any alert.
        AppLauncher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && gone.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /** Support's message with a link: a tap on it opens the link as an in-app web page. */
    @Test
    public void aLinkInAMessageOpensInTheApp() {
        String user = "link-" + System.nanoTime();
        BelritoApplication.instance.preferences.edit().putString("chatUserId", user).apply();
        AppLauncher.BACKEND.supportReply(user, "{\"content\":\"Our sizes\",\"url\":\"http://127.0.0.1:18081/pages/about\"}");
        ChatScreen screen = (ChatScreen) AppLauncher.start(new Intent(BelritoApplication.instance, ChatScreen.class));
        // messageList is laid out by hand at 480 by 800 so the first message row exists to be
        // clicked.
        AppLauncher.await(() -> screen.adapter.getItemCount() == 1);
        screen.messageList.measure(0, 0);
        screen.messageList.layout(0, 0, 480, 800);
        screen.messageList.getChildAt(0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonShowcaseUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18081/pages/about", page.getStringExtra("url"));
        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A card's button puts the product's variant in the cart and opens the basket, or says the basket is empty. */
    @Test
    public void aProductCardsButtonAddsItToTheBasket() {
        ChatScreen screen = basketButton("gid://shopify/Product/1", "gid://shopify/ProductVariant/101");
        // No wait is needed here, because the basket intent is expected to be started already when
        // basketButton returns.
        Intent basket = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), basket.getComponent().getClassName());
        // The first cart line's merchandise id must be the variant saved with the product.
        assertEquals("gid://shopify/ProductVariant/101",
                BelritoApplication.instance.getCartLines().get(0).getMerchandise().getId().toString());

        // With cartId removed and a different product and variant, no basket is started and the
        // empty-cart message is shown instead.
        BelritoApplication.instance.preferences.edit().remove("cartId").apply();
        ChatScreen refused = basketButton("gid://shopify/Product/9", "gid://shopify/ProductVariant/999");
        assertEquals(null, shadowOf(refused).getNextStartedActivity());
        assertEquals(screen.getString(R.string.empty_page_title_cart),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The send button is active while the message field holds text, and not once it is emptied. */
    @Test
    public void theSendButtonIsActiveWhileThereIsAMessage() {
        ChatScreen screen = (ChatScreen) AppLauncher.start(new Intent(BelritoApplication.instance, ChatScreen.class));
        android.widget.TextView input = screen.findViewById(R.id.messageInput);
        input.setText("Hello");
        assertTrue(screen.sendButton.isActivated());
        // A single space counts as no message, so the button must turn inactive.
        input.setText(" ");
        assertEquals(false, screen.sendButton.isActivated());
    }

    /**
     * Saves a product with one variant in Realm before the screen opens, so the card's basket
     * button can find that variant, then clicks it.
     */
    private ChatScreen basketButton(String productId, String variantId) {
        CartItem product = new CartItem();
        product.productId = productId;
        ProductEntity variant = new ProductEntity();
        variant.variantId = variantId;
        product.variants.add(variant);
        Realm.getDefaultInstance().beginTransaction();
        UserSession.saveProduct(Realm.getDefaultInstance(), product);
        Realm.getDefaultInstance().commitTransaction();
        String user = "basket-" + System.nanoTime();
        BelritoApplication.instance.preferences.edit().putString("chatUserId", user).apply();
        AppLauncher.BACKEND.supportReply(user, "{\"content\":\"This one\",\"productId\":\"" + productId + "\"}");
        ChatScreen screen = (ChatScreen) AppLauncher.start(new Intent(BelritoApplication.instance, ChatScreen.class));
        AppLauncher.await(() -> screen.itemAdapter.getItemCount() == 1);
        screen.findViewById(R.id.productList).measure(0, 0);
        screen.findViewById(R.id.productList).layout(0, 0, 480, 200);
        screen.findViewById(R.id.basketButton).performClick();
        return screen;
    }
}
