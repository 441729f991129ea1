/*
 * Covers the profile fragment's actions: logout confirmation, the address book and profile form,
 * the paged inbox, and account deletion by message or directly. There is no shared setup: each
 * test launches the main screen itself, because the deletion tests must prepare the chat backend,
 * preferences or a Storefront customer before launch. openProfile() taps menu row 5 and settles,
 * and tests either set loggedIn first or log in through the login screen. storefront() posts raw
 * GraphQL to the local Storefront endpoint so a test can create a customer and later check that it
 * can no longer log in.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.theme7.activity.Theme7MainActivity;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonProfileFragmentTest {
    /**
     * Set by each test; stop() unregisters it from the shared bus.
     */
    private Theme7MainActivity main;

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /**
     * Twenty rounds of 50 ms main-looper work, each followed by a draw of the window into a 1×1
     * bitmap, so views reach their laid-out state.
     */
    private void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Opens the profile from the menu, as a tap on its row does. */
    private CommonProfileFragment openProfile() {
        main.menuList.performItemClick(null, 5, 5);
        settle();
        return (CommonProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void logoutFromTheProfileAfterConfirmingReturnsHome() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BelritoApplication.instance.loggedIn = true;
        CommonProfileFragment profile = openProfile();
        profile.requireView().findViewById(R.id.logoutBtn).performClick();
        // The negative answer cancels the logout, so loggedIn stays true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(BelritoApplication.instance.loggedIn);

        profile.requireView().findViewById(R.id.logoutBtn).performClick();
        // The positive answer logs out and moves the menu selection to home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(BelritoApplication.instance.loggedIn);
        assertEquals("home", main.menuAdapter.selectedId);
    }

    @Test
    public void theProfileRowsOpenTheAddressBookAndTheProfileForm() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BelritoApplication.instance.loggedIn = true;
        CommonProfileFragment profile = openProfile();
        // The address button starts CommonChooseAdressActivity and tells it, through the "from"
        // extra, that it came from the account.
        profile.requireView().findViewById(R.id.addressBtn).performClick();
        android.content.Intent address = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonChooseAdressActivity", address.getComponent().getClassName());
        assertEquals("MY_ACCOUNT", address.getStringExtra("from"));
        profile.requireView().findViewById(R.id.profileBtn).performClick();
        // The profile button's intent carries TYPE_PROFILE in its "from" extra; the intent is only
        // read, not launched.
        assertEquals("TYPE_PROFILE", org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void theInboxShowsTenNotificationsAPageAndMoreOnRequest() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BelritoApplication.instance.loggedIn = true;
        openProfile().requireView().findViewById(R.id.notificationBtn).performClick();
        com.belrito.base.activity.CommonProfileDetailActivity inbox =
                (com.belrito.base.activity.CommonProfileDetailActivity) AppLauncher.next(main);
        // The inbox's first page shows ten notifications.
        AppLauncher.await(() -> inbox.notifications.getCount() == 10);
        // Each item is the notification's title and body joined by a newline.
        assertEquals("Offer 1\n5% off this week", inbox.notifications.getItem(0));
        inbox.findViewById(R.id.moreBtn).performClick();
        // Asking for more adds the one remaining notification (10 → 11), and the more button is
        // then hidden because nothing is left.
        AppLauncher.await(() -> inbox.notifications.getCount() == 11);
        assertEquals(android.view.View.GONE, inbox.findViewById(R.id.moreBtn).getVisibility());
    }

    /** Where the store takes deletion requests by message, one sent in an existing conversation keeps its type, is confirmed and closes the chat. */
    @Test
    public void deletionRequestInAnExistingConversationIsConfirmedAndClosesTheChat() {
        // A fresh user id on each run keeps this conversation apart from any the backend already
        // holds.
        String user = "leaver" + System.nanoTime();
        BelritoApplication.instance.preferences.edit().putString("chatUserId", user).apply();
        // Gives the user an existing conversation on the backend before the app starts, so the
        // chat opens into it.
        AppLauncher.BACKEND.supportReply(user, "{\"content\":\"Hello again\"}");
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BelritoApplication.instance.loggedIn = true;
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // With account deletion turned off in the stored settings, the delete button opens a chat
        // instead of deleting.
        realm.where(com.belrito.base.model.AppSettings.class).findFirst().accountDeletionEnabled = false;
        openProfile().requireView().findViewById(R.id.deleteAccountBtn).performClick();
        com.belrito.base.activity.chat.MessageScreenActivity chat = (com.belrito.base.activity.chat.MessageScreenActivity) AppLauncher.next(main);
        // The chat has joined the existing conversation once conversationId is set.
        AppLauncher.await(() -> chat.conversationId != null);
        // Earlier dialogs are cleared so the latest dialog can only be the one the send brings up.
        ShadowAlertDialog.reset();
        chat.sendButton.performClick();
        // The confirmation is shown after the message has been sent, so the test waits until it is
        // showing.
        AppLauncher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(chat.isFinishing());
        // The message stored on the backend carries the type account_delation, the type a deletion
        // request uses.
        assertTrue(AppLauncher.BACKEND.chat(user).contains("\"type\":\"account_delation\""));
    }

    /** Sends a GraphQL text to the Storefront stand-in and returns its answer. */
    private static String storefront(String query) throws Exception {
        // Each call opens a new connection and sends a single POST.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18082/api/2024-04/graphql").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The body is a JSON object with the GraphQL text under "query", encoded as UTF-8.
        http.getOutputStream().write(new org.json.JSONObject().put("query", query).toString().getBytes("UTF-8"));
        // Returns the whole response body as a string; callers search it for text rather than
        // parse it.
        return new String(http.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void deletingTheAccountAfterConfirmingLogsOutAndTheCustomerCanNoLongerLogIn() throws Exception {
        // Creates a customer of its own so that deleting it does not touch the sample customer.
        storefront("mutation{customerCreate(input:{email:\"leaving@example.com\",password:\"goodbye1\"}){customer{id}}}");
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // As a guest, menu row 4 opens the login screen, which is used here to log the new
        // customer in.
        main.menuList.performItemClick(null, 4, 4);
        settle();
        com.belrito.base.activity.CommonLoginActivity login = (com.belrito.base.activity.CommonLoginActivity) AppLauncher.next(main);
        login.emailText.setText("leaving@example.com");
        login.passwordText.setText("goodbye1");
        login.loginButton.performClick();
        AppLauncher.await(login::isFinishing);
        // No settings are changed here, so the delete button shows a confirmation dialog rather
        // than opening a chat.
        openProfile().requireView().findViewById(R.id.deleteAccountBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After deletion the app logs out, which clears loggedIn.
        AppLauncher.await(() -> !BelritoApplication.instance.loggedIn);
        // Creating a token for the deleted customer now fails with the store's "Unidentified
        // customer" error.
        assertTrue(storefront("mutation{customerAccessTokenCreate(input:{email:\"leaving@example.com\",password:\"goodbye1\"})"
                + "{customerUserErrors{message}}}").contains("Unidentified customer"));
    }
}
