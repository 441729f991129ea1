/*
 * Tests the theme 7 main screen in its tab bar layout, which the backend serves when it is set to
 * the tabbar config before launch. The default config is put back after each test, so later tests
 * get the drawer screen. Tests tap tab bar children, More list rows and group menu rows, post
 * EventBus events and feed activity results. They then check the fragment in R.id.container, the
 * tab bar's selected menu id, the title, the back button and the intents the screen started. Any
 * extra screen instance a test builds is unregistered from EventBus by that test.
 */
package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.model.CustomMenuItem;

import cart.OpenCartEvent;
import events.AuthEvent;
import events.OpenMenuEvent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Theme7MainTabbarActivityTest {
    private Theme7MainTabbarActivity main;

    @Before
    public void start() {
        // The config must be served before launch so the app starts with the tab bar layout.
        AppLauncher.BACKEND.serveConfig("app-config-tabbar.json");
        main = (Theme7MainTabbarActivity) AppLauncher.next(AppLauncher.launch());
        settle();
    }

    @After
    public void stop() {
        AppLauncher.BACKEND.serveConfig("app-config.json");
        EventBus.getDefault().unregister(main);
    }

    /** Runs what the screen has posted, menu transitions included. */
    private void settle() {
        // Advances the main looper's clock by one second, running everything due within it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void tapTab(int position) {
        // Each tab bar child is one tab, and its click goes through the tab's own listener.
        main.tabBar.getChildAt(position).performClick();
        settle();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String startedScreen() {
        // Consumes the next started intent, so repeated calls each see a new start.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void coldStartBuildsTheTabsAndSelectsTheFirst() {
        settle();
        // There are five tabs, and the fifth, at index 4, is More.
        assertEquals(5, main.tabBar.getChildCount());
        assertEquals("More", ((android.widget.TextView) main.tabBar.getChildAt(4)).getText().toString());
        assertEquals("home", main.tabBar.selectedMenuId);
        assertTrue(main.tabBar.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, main.logoView.getVisibility());
        assertEquals(View.VISIBLE, main.chatButton.getVisibility());
    }

    @Test
    public void tabsOpenTheMoreListGroupsAndScreens() {
        tapTab(4);
        assertTrue(shown() instanceof CommonMoreMenuFragment);
        // The More tab selects the id moreMenuId rather than the id of one of its entries.
        assertEquals("moreMenuId", main.tabBar.selectedMenuId);
        assertTrue(main.tabBar.getChildAt(4).isSelected());
        tapTab(1);
        // Tab 1 shows the shop group as a group menu fragment, titled Shop.
        assertEquals("shop", ((CommonGroupMenuFragment) shown()).parentMenuId);
        assertEquals("Shop", main.titleView.getText().toString());
        tapTab(2);
        // Tab 2 starts the basket activity instead of changing the fragment.
        assertEquals(CommonBasketActivity.class.getName(), startedScreen());
    }

    @Test
    public void moreListItemOpensOnTopWithTheBackButton() {
        tapTab(4);
        ((CommonMoreMenuFragment) shown()).listView.performItemClick(null, 1, 1);
        settle();
        assertTrue(shown() instanceof CommonUrlFragment);
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        assertEquals("moreMenuId", main.tabBar.selectedMenuId);
    }

    /**
     * Back from a More item (the orders too) returns to the More list; a tab switch leaves no
     * stale page and no back button, and back exits.
     */
    @Test
    public void backFromAMoreItemReturnsToTheListAndATabSwitchLeavesNothingBehind() {
        // Logging in first makes More row 2 open orders rather than the login screen.
        BelritoApplication.instance.loggedIn = true;
        tapTab(4);
        ((CommonMoreMenuFragment) shown()).listView.performItemClick(null, 2, 2);
        settle();
        assertTrue(shown() instanceof CommonOrderFragment);
        // The back button returns to the More list, and the screen does not finish.
        main.backButton.performClick();
        settle();
        assertTrue(shown() instanceof CommonMoreMenuFragment);
        assertFalse(main.isFinishing());
        ((CommonMoreMenuFragment) shown()).listView.performItemClick(null, 1, 1);
        settle();
        // Switching tabs drops the page opened over the list, hiding the back button, so back then
        // finishes the screen.
        tapTab(1);
        assertEquals(View.GONE, main.backButton.getVisibility());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginAddsALogoutEntryThatLogsOutToTheFirstTab() {
        BelritoApplication.instance.loggedIn = true;
        // AuthEvent rebuilds menuItems for the logged-in state, and a CustomMenuItem, the logout
        // entry, is appended at the end.
        EventBus.getDefault().post(new AuthEvent());
        settle();
        assertTrue(main.menuItems.get(main.menuItems.size() - 1) instanceof CustomMenuItem);
        // With the logout entry added, tab 3 opens orders, and its title goes into titleHistory.
        tapTab(3);
        assertEquals("My Orders", main.titleView.getText().toString());
        assertEquals("My Orders", main.titleHistory.get(0));
        tapTab(4);
        ((CommonMoreMenuFragment) shown()).listView.performItemClick(null, 3, 3);
        settle();
        assertFalse(BelritoApplication.instance.loggedIn);
        assertEquals("home", main.tabBar.selectedMenuId);
        assertTrue(main.menuItems.get(main.menuItems.size() - 1) instanceof com.belrito.base.model.HomeSection);
    }

    @Test
    public void reloadsTabsWhenShownAfterAPurchase() {
        tapTab(1);
        // The flag is set and onResume is called directly; the screen clears the flag and reloads
        // the tabs on the first tab.
        BelritoApplication.instance.needUpdateDataUponPurchaseFlag = true;
        main.onResume();
        settle();
        assertFalse(BelritoApplication.instance.needUpdateDataUponPurchaseFlag);
        assertEquals("home", main.tabBar.selectedMenuId);
    }

    /** Collects what the screen's event handlers throw, which the event bus only logs. */
    public static class Thrown {
        /**
         * Throwables in the order they were reported.
         */
        final List<Throwable> all = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            all.add(event.throwable);
        }
    }

    @Test
    public void reloadToAnEmptyMenuOpensNothing() {
        Thrown thrown = new Thrown();
        EventBus.getDefault().register(thrown);
        // Deleting every HomeSection leaves the reload with no menu items to open.
        Realm.getDefaultInstance().delete(com.belrito.base.model.HomeSection.class);
        BelritoApplication.instance.needUpdateDataUponPurchaseFlag = true;
        main.onResume();
        settle();
        EventBus.getDefault().unregister(thrown);
        // The test passes only if no event handler threw during the reload.
        assertEquals(List.of(), thrown.all);
    }

    @Test
    public void cartButtonAndCartEventOpenTheBasket() {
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

    /** A collection opened from the group's collections page shows its title; back unwinds it. */
    @Test
    public void collectionPageTitleStacksAndBackUnwindsIt() {
        tapTab(1);
        ExpandableListView group = ((CommonGroupMenuFragment) shown()).listView;
        ((CommonGroupMenuFragment) shown()).adapter.getChildView(0, 2, true, null, group).performClick();
        settle();
        androidx.recyclerview.widget.RecyclerView list = ((com.belrito.base.fragment.AllCollectionType1Fragment) shown()).recyclerView;
        // Waits until all five collections are loaded before clicking the second one.
        AppLauncher.await(() -> list.getAdapter().getItemCount() == 5);
        settle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals("New In", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        main.backButton.performClick();
        settle();
        // Back from the collection puts back the group's title and the collections page.
        assertEquals("Shop", main.titleView.getText().toString());
        assertTrue(shown() instanceof com.belrito.base.fragment.AllCollectionType1Fragment);
    }

    @Test
    public void languageChoiceRestartsTheApp() {
        // A language result restarts at once: the launcher start and the finishing are checked
        // without waiting.
        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("languageCode", "tr"));
        assertEquals(ScanActivity.class.getName(), startedScreen());
        assertTrue(main.isFinishing());
    }

    @Test
    public void currencyChoiceRepricesTheCartThenRestarts() {
        BelritoApplication.instance.preferences.edit().putString("currencyCode", "EUR").apply();
        // One cart line with quantity 2 gives the repricing request a line to send.
        BelritoApplication.instance.getCartQuantities().put("variant-1", 2);
        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("currencyCode", "EUR"));
        AppLauncher.await(main::isFinishing);
        // cartCurrency returns the body that was sent for the test app's store; it holds the cart
        // lines map and the new currency.
        String sent = AppLauncher.BACKEND.cartCurrency("belrito-demo");
        assertTrue(sent, sent.contains("\"lines\":{\"variant-1\":2}") && sent.contains("\"currencyCode\":\"EUR\""));
        assertEquals(ScanActivity.class.getName(), startedScreen());
    }

    @Test
    public void storeCurrencyChoiceRefreshesPricesBehindAProgressDialog() {
        BelritoApplication.instance.screenCache.put("home", "cached");
        // This extra selects the store's currency. Caches are cleared, and the progress dialog is
        // already dismissed by the time the method returns, with no restart.
        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("shopneyMCSelectedCurrencyCode", "EUR"));
        assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertTrue(BelritoApplication.instance.screenCache.isEmpty());
        assertFalse(main.isFinishing());
    }

    @Test
    public void arrivingFromAReviewLandsOnOrdersWithBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Theme7MainTabbarActivity.class).putExtra("from", "review");
        Theme7MainTabbarActivity fromReview = (Theme7MainTabbarActivity) AppLauncher.start(intent);
        settle();
        assertEquals("My Orders", fromReview.titleView.getText().toString());
        // Arriving from a review shows the back button, unlike a tab root.
        assertEquals(View.VISIBLE, fromReview.backButton.getVisibility());
        assertTrue(fromReview.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
        fromReview.backButton.performClick();
        settle();
        assertTrue(fromReview.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);
        assertEquals(View.GONE, fromReview.backButton.getVisibility());
        // Once back at the showcase root, back finishes the screen.
        fromReview.onBackPressed();
        assertTrue(fromReview.isFinishing());
        EventBus.getDefault().unregister(fromReview);
    }

    @Test
    public void menuIdOpensItsSectionFromAnywhere() {
        // The event selects the shop tab and shows its group menu, the same as tapping the tab.
        EventBus.getDefault().post(new OpenMenuEvent("shop"));
        settle();
        assertTrue(shown() instanceof CommonGroupMenuFragment);
        assertEquals("shop", main.tabBar.selectedMenuId);
    }

    @Test
    public void pendingDeepLinkOpensAfterStart() {
        BelritoApplication.instance.deepLinkUrl = "http://127.0.0.1:18081/pages/about";
        // A new screen instance is started so that its start picks up the pending link.
        Activity again = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), Theme7MainTabbarActivity.class));
        settle();
        // The link is opened as an activity with the link as its data.
        assertEquals("http://127.0.0.1:18081/pages/about", shadowOf(again).getNextStartedActivity().getDataString());
        EventBus.getDefault().unregister(again);
    }

    @Test
    public void groupChildOpensOnTopAndTheLoginRowLogsIn() {
        tapTab(1);
        ExpandableListView list = ((CommonGroupMenuFragment) shown()).listView;
        ((CommonGroupMenuFragment) shown()).adapter.getChildView(0, 1, true, null, list).performClick();
        settle();
        assertTrue(shown() instanceof CommonUrlFragment);
        assertEquals("Lookbook", main.searchText.getText().toString());
        assertEquals(View.GONE, main.searchText.getVisibility());
        // Tapping tab 1 again returns to the group list, where group row 1 is the login row and
        // starts the login screen.
        tapTab(1);
        list = ((CommonGroupMenuFragment) shown()).listView;
        ((CommonGroupMenuFragment) shown()).adapter.getGroupView(1, false, null, list).performClick();
        assertEquals(CommonLoginActivity.class.getName(), startedScreen());
    }

    @Test
    public void closingTheScreenDropsTheCachedItems() {
        // A second screen is built so it can be destroyed without touching main.
        ActivityController<Theme7MainTabbarActivity> other = Robolectric.buildActivity(Theme7MainTabbarActivity.class).setup();
        BelritoApplication.instance.cachedItems.put("home", "cached");
        other.pause().stop().destroy();
        // Destroying the screen empties the application's cachedItems.
        assertTrue(BelritoApplication.instance.cachedItems.isEmpty());
    }
}
