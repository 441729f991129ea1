/*
 * Robolectric tests for the theme 7 main screen with a side drawer, entered from a cold start
 * through AppLauncher. Each test therefore begins on Theme7MainActivity after the launcher has
 * finished. Taps, EventBus posts and activity results are sent to the screen, and settle then runs
 * the main looper and redraws so that posted work has finished before the checks. The checks read
 * the screen's own fields, such as the menu adapter's selection and expanded groups, the title,
 * the title history, the fragment in R.id.container and button visibility. They also read the
 * intents it started, through its shadow. Because EventBus is process-wide, the screen is
 * unregistered after each test, and any extra screen a test builds is unregistered by that test.
 */
package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.model.AppSettings;
import com.belrito.base.model.HomeSection;

import cart.OpenCartEvent;
import drawerevents.CloseDrawerEvent;
import events.AuthEvent;
import events.OpenMenuEvent;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Theme7MainActivityTest {
    private Activity launcher;
    private Theme7MainActivity main;

    @Before
    public void start() {
        launcher = AppLauncher.launch();
        // next returns the screen the launcher started, which with the default config is the
        // drawer screen.
        main = (Theme7MainActivity) AppLauncher.next(launcher);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /** Runs what the screen has posted, drawer transitions included. */
    private void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms advance the main looper's clock by one second in total, with a
        // full draw after each round.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private void tap(int position) {
        // The position is passed as both position and id, and the click goes through the list's
        // item click listener as a tap would.
        main.menuList.performItemClick(null, position, position);
        settle();
    }

    private String startedScreen() {
        // getNextStartedActivity consumes the intent, so each call sees only what was started
        // since the last one; if nothing was started, it throws on null.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void coldStartShowsTheStoreMenuAndOpensHome() {
        settle();
        // The launcher finishes once it has handed off to the main screen.
        assertTrue(launcher.isFinishing());
        // The menu has seven rows; the last, at index 6, is About Us.
        assertEquals(7, main.menuList.getAdapter().getCount());
        assertEquals("About Us", ((HomeSection) main.menuList.getAdapter().getItem(6)).getTitle());
        assertEquals("home", main.menuAdapter.selectedId);
        // With home selected, the container shows the showcase fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);
        assertEquals(View.VISIBLE, main.titleIcon.getVisibility());
        assertEquals(View.VISIBLE, main.chatButton.getVisibility());
    }

    @Test
    public void menuButtonOpensTheDrawerAndEventsAndBackCloseIt() {
        settle();
        main.menuButton.performClick();
        settle();
        assertTrue(main.drawerLayout.isDrawerVisible(Gravity.START));
        // Posting CloseDrawerEvent closes the drawer without the test touching the screen.
        EventBus.getDefault().post(new CloseDrawerEvent());
        settle();
        assertFalse(main.drawerLayout.isDrawerVisible(Gravity.START));
        main.menuButton.performClick();
        settle();
        // Back with the drawer open closes the drawer, and the screen does not finish.
        main.onBackPressed();
        settle();
        assertFalse(main.drawerLayout.isDrawerVisible(Gravity.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void pickingItemsOpensTheirScreensAndTitles() {
        settle();
        // Rows 2 and 3 start their own activities instead of swapping the fragment.
        tap(2);
        assertEquals(CommonSearchFilterActivity.class.getName(), startedScreen());
        tap(3);
        assertEquals(CommonBasketActivity.class.getName(), startedScreen());
        tap(4);
        // While logged out, row 4 starts the login screen.
        assertEquals(CommonLoginActivity.class.getName(), startedScreen());
        BelritoApplication.instance.loggedIn = true;
        // Once logged in, the same row opens orders inside this screen and pushes its title onto
        // titleHistory.
        tap(4);
        assertEquals("orders", main.menuAdapter.selectedId);
        assertEquals("My Orders", main.titleTv.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
        assertEquals("My Orders", main.titleHistory.get(0));
    }

    @Test
    public void groupRowExpandsCollapsesAndOpensItsChildren() {
        settle();
        main.menuButton.performClick();
        // Tapping a group row expands it and leaves the drawer open.
        tap(1);
        assertTrue(main.menuAdapter.expandedGroups.contains("shop"));
        assertTrue(main.drawerLayout.isDrawerVisible(Gravity.START));
        // getView builds a fresh view for row 1. Its child at index 2 is a child entry of the
        // group, and clicking it selects the Sale entry.
        LinearLayout row = (LinearLayout) main.menuAdapter.getView(1, null, main.menuList);
        row.getChildAt(2).performClick();
        assertEquals("shopsale", main.menuAdapter.selectedChildKey);
        assertEquals("Sale", main.titleTv.getText().toString());
        // A second tap on the group row collapses it.
        tap(1);
        assertFalse(main.menuAdapter.expandedGroups.contains("shop"));
    }

    @Test
    public void loginAddsALogoutRowThatLogsOutAndGoesHome() {
        settle();
        // About is opened first, so the return to home after logout is a visible change.
        tap(6);
        BelritoApplication.instance.loggedIn = true;
        // AuthEvent makes the screen rebuild its menu for the logged-in state, which adds a logout
        // row.
        EventBus.getDefault().post(new AuthEvent());
        settle();
        assertEquals(8, main.menuList.getAdapter().getCount());
        // Row 7 is the added logout row; tapping it logs out, drops the row and selects home.
        tap(7);
        assertFalse(BelritoApplication.instance.loggedIn);
        assertEquals(7, main.menuList.getAdapter().getCount());
        assertEquals("home", main.menuAdapter.selectedId);
    }

    @Test
    public void logoGoesHome() {
        settle();
        tap(6);
        assertEquals("about", main.menuAdapter.selectedId);
        main.companyImage.performClick();
        settle();
        assertEquals("home", main.menuAdapter.selectedId);
    }

    @Test
    public void cartButtonAndCartEventOpenTheBasket() {
        // The cart button and OpenCartEvent each start the basket; each intent is consumed, so the
        // second check sees only the second start.
        main.cartButton.performClick();
        assertEquals(CommonBasketActivity.class.getName(), startedScreen());
        EventBus.getDefault().post(new OpenCartEvent());
        settle();
        assertEquals(CommonBasketActivity.class.getName(), startedScreen());
    }

    @Test
    public void chatButtonOpensChat() {
        main.chatButton.performClick();
        assertEquals(MessageScreenActivity.class.getName(), startedScreen());
    }

    @Test
    public void fastActionRowShowsBothActionsAndTheLanguageChooser() {
        // The fast action row holds a single child, which carries both actions and the currency
        // text.
        assertEquals(1, main.fastActionLayout.getChildCount());
        assertEquals("Call us", ((TextView) main.findViewById(R.id.primarySocialTv)).getText().toString());
        assertEquals("Instagram", ((TextView) main.findViewById(R.id.secondarySocialTv)).getText().toString());
        TextView currency = main.findViewById(R.id.currencyTv);
        assertTrue(currency.getText().toString().endsWith(" | Change"));
        currency.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser =
                shadowOf(main).getNextStartedActivityForResult();
        // The chooser is started for result with request code 900, the same code that the currency
        // test feeds back through onActivityResult.
        assertEquals(900, chooser.requestCode);
        assertEquals(CommonChooseLanguageAndCurrencyActivity.class.getName(), chooser.intent.getComponent().getClassName());
    }

    @Test
    public void fastActionTapOpensItsLink() {
        main.findViewById(R.id.secondarySocialTv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://instagram.com/belrito", open.getDataString());
    }

    @Test
    public void currencyChoiceIsSentToTheBackendThenTheAppRestarts() {
        Realm realm = Realm.getDefaultInstance();
        // Multi-currency is turned on for this test only and is turned off again at the end, since
        // the default Realm outlives the test.
        realm.where(AppSettings.class).findFirst().multiCurrencyEnabled = true;
        // A notification setting and the chosen currency are put in place before the result, so
        // the sent preferences carry both.
        BelritoApplication.instance.getSettingsMap().put("notifications", 1);
        BelritoApplication.instance.preferences.edit().putString("currencyCode", "EUR").apply();
        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("currencyCode", "EUR"));
        // The screen finishes to restart the app, and that happens after the request to the
        // backend, so the wait polls until it is finishing.
        AppLauncher.await(main::isFinishing);
        // BACKEND.preferences returns the body that was sent for the test app's store.
        String sent = AppLauncher.BACKEND.preferences("belrito-demo");
        assertTrue(sent, sent.contains("\"notifications\":1") && sent.contains("\"currencyCode\":\"EUR\"")
                && sent.contains("\"changedSetting\":\"language\""));
        // The restart goes back through the launcher, ScanActivity.
        assertEquals(ScanActivity.class.getName(), startedScreen());
        realm.where(AppSettings.class).findFirst().multiCurrencyEnabled = false;
    }

    /** Opens the drawer's All Collections row, then its second collection over it. */
    private void openCollectionOverTheRow() {
        settle();
        main.menuButton.performClick();
        tap(1);
        ((LinearLayout) main.menuAdapter.getView(1, null, main.menuList)).getChildAt(3).performClick();
        settle();
        androidx.recyclerview.widget.RecyclerView list = ((com.belrito.base.fragment.AllCollectionType1Fragment)
                main.getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView;
        // Waits until the collections page has loaded all five collections, and settles again so
        // that view holders exist before one is looked up.
        AppLauncher.await(() -> list.getAdapter().getItemCount() == 5);
        settle();
        // Clicks the second collection, which opens over the collections page.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
    }

    /** A collection opened from the collections page shows its title and the back button, which unwinds it. */
    @Test
    public void collectionPageTitleStacksAndBackUnwindsItThenCloses() {
        openCollectionOverTheRow();
        assertEquals("New In", main.titleTv.getText().toString());
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        main.backButton.performClick();
        settle();
        assertEquals("All Collections", main.titleTv.getText().toString());
        assertEquals(View.VISIBLE, main.menuButton.getVisibility());
        assertEquals(View.VISIBLE, main.titleIcon.getVisibility());
        // Once the opened collection is unwound, only the root is left, so back finishes the
        // screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Another drawer row picked over an opened collection is a new root: menu button, no back button, no title history. */
    @Test
    public void drawerRowOverAnOpenedPageOpensAsARoot() {
        openCollectionOverTheRow();
        main.menuButton.performClick();
        // Row 0 replaces the whole stack: back stack, back button and title history are all
        // cleared.
        tap(0);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, main.menuButton.getVisibility());
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertTrue(main.titleHistory.isEmpty());
    }

    /** Leaving the app as soon as it starts does not crash the delayed first item, which shows on the return. */
    @Test
    public void leavingAtOnceKeepsTheFirstItemForTheReturn() {
        org.robolectric.android.controller.ActivityController<Theme7MainActivity> left =
                org.robolectric.Robolectric.buildActivity(Theme7MainActivity.class, main.getIntent()).setup().pause().stop();
        // settle runs the delayed work while that screen is stopped.
        settle();
        left.start().resume();
        assertTrue(left.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);
        EventBus.getDefault().unregister(left.get());
    }

    @Test
    public void arrivingFromAReviewLandsOnOrders() {
        // The "from" extra set to "review" makes the screen open orders instead of home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Theme7MainActivity.class).putExtra("from", "review");
        Theme7MainActivity fromReview = (Theme7MainActivity) AppLauncher.start(intent);
        settle();
        assertEquals("My Orders", fromReview.titleTv.getText().toString());
        assertTrue(fromReview.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
        // Back from orders goes to the showcase instead of finishing, with the menu button
        // showing.
        fromReview.onBackPressed();
        assertTrue(fromReview.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);
        assertEquals(View.VISIBLE, fromReview.menuButton.getVisibility());
        EventBus.getDefault().unregister(fromReview);
    }

    @Test
    public void menuItemOpensByIdFromAnywhere() {
        // OpenMenuEvent opens a menu entry by its id from anywhere in the app.
        EventBus.getDefault().post(new OpenMenuEvent("basket"));
        settle();
        assertEquals(CommonBasketActivity.class.getName(), startedScreen());
        // An unknown id starts nothing, so the next started activity is null.
        EventBus.getDefault().post(new OpenMenuEvent("missing"));
        settle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pendingDeepLinkOpensAfterStart() {
        // A pending deep link on the application is opened by the running screen, which then
        // clears the field.
        BelritoApplication.instance.deepLinkUrl = "http://127.0.0.1:18081/collections/sale";
        settle();
        Intent[] view = new Intent[1];
        // Polls until the screen has started the category screen for the link.
        AppLauncher.await(() -> (view[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("com.belrito.base.activity.CommonCategoryActivity", view[0].getComponent().getClassName());
        assertEquals("gid://shopify/Collection/20", view[0].getStringExtra("categoryId"));
        assertEquals(null, BelritoApplication.instance.deepLinkUrl);
    }
}
