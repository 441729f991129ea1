/*
 * Robolectric tests for the fragment that shows a store URL in a WebView after its drawer entry is
 * tapped in the launched main activity. The setup launches the app, runs the main looper, clicks
 * the drawer row and reads the fragment that now fills the container. Each test then drives the
 * WebView through Robolectric's ShadowWebView, by pushing history or calling client callbacks. It
 * checks the navigation bar, the buttons, link routing or fullscreen video. The activity is
 * unregistered from EventBus after every test, so no old subscriber carries over into the next
 * test.
 */
package com.belrito.base.fragment;

import static com.belrito.WebLinks.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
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
public class CommonUrlFragmentTest {
    /**
     * The URL that the drawer item should load; the tests compare the WebView's URL and the URLs
     * passed to share and browser intents with it.
     */
    private static final String ABOUT = "http://127.0.0.1:18081/pages/about";
    private Theme7MainActivity main;
    private CommonUrlFragment page;

    /** Opens the drawer's "About Us" item, a URL menu item. */
    @Before
    public void start() {
        // The cast fails the setup at once if launching leads to a screen other than the themed
        // main activity.
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        // One second of looper time lets tasks posted during launch run before the drawer is
        // clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Position and id 6 select the URL row. A null view is enough because performItemClick
        // only calls the list's click listener.
        main.menuList.performItemClick(null, 6, 6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The cast requires that the click put a CommonUrlFragment in the container; any other
        // fragment throws ClassCastException here.
        page = (CommonUrlFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void stop() {
        // Each test launches a new activity, so without this call EventBus would still deliver
        // events to the previous one.
        EventBus.getDefault().unregister(main);
    }

    @Test
    public void pageLoadsAndItsHistoryShowsTheForwardBar() {
        assertEquals(ABOUT, page.webView.getUrl());
        // With no history yet, the navigation bar is expected to stay hidden.
        assertEquals(View.GONE, page.navigationBar.getVisibility());
        // Fires the client callbacks of a successful load, so the fragment reacts as it would
        // after a real page load.
        shadowOf(page.webView).performSuccessfulPageLoadClientCallbacks();
        // The shadow WebView does not record history on loadUrl, so entries are pushed by hand:
        // about, then contact, which leaves one entry to go back to.
        shadowOf(page.webView).pushEntryToHistory(ABOUT);
        page.webView.loadUrl("http://127.0.0.1:18081/pages/contact");
        shadowOf(page.webView).pushEntryToHistory("http://127.0.0.1:18081/pages/contact");
        // Running the pending tasks lets the fragment hide the loading view and show the bar now
        // that history exists.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(View.VISIBLE, page.navigationBar.getVisibility());
        // goBack moves to about and the forward button returns to contact, so forward is no longer
        // possible and back is.
        page.webView.goBack();
        page.getView().findViewById(R.id.forwardBtn).performClick();
        assertFalse(page.webView.canGoForward());
        assertTrue(page.webView.canGoBack());
    }

    /** Scrolling down slides the navigation bar out; scrolling up brings it back while the page has history. */
    @Test
    public void scrollingDownSlidesTheNavigationBarOutAndUpBringsItBack() {
        shadowOf(page.webView).pushEntryToHistory(ABOUT);
        shadowOf(page.webView).pushEntryToHistory("http://127.0.0.1:18081/pages/contact");
        // The bar starts visible so that the scroll has a bar to slide out.
        page.navigationBar.setVisibility(View.VISIBLE);
        // Scrolling down to 200 sets the hidden flag at once, but the view only becomes GONE when
        // the animation ends, hence the idle before the next check.
        page.webView.scrollTo(0, 200);
        assertTrue(page.navigationBarHidden);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, page.navigationBar.getVisibility());
        // Scrolling back up from 200 to 100 is expected to show the bar at once, at full alpha and
        // with no translation left from the slide.
        page.webView.scrollTo(0, 100);
        assertEquals(View.VISIBLE, page.navigationBar.getVisibility());
        assertEquals(1f, page.navigationBar.getAlpha(), 0f);
        assertEquals(0f, page.navigationBar.getTranslationY(), 0f);
        assertFalse(page.navigationBarHidden);
    }

    @Test
    public void shareAndBrowserButtonsHandOnThePageUrl() {
        page.getView().findViewById(R.id.shareBtn).performClick();
        // The share button starts a chooser; the actual share intent sits in its EXTRA_INTENT and
        // carries the page URL as EXTRA_TEXT.
        android.content.Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(ABOUT, share.getStringExtra(android.content.Intent.EXTRA_TEXT));
        page.getView().findViewById(R.id.browserBtn).performClick();
        assertEquals(ABOUT, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backButtonGoesBackInThePageHistoryOnly() {
        // With no history, back does nothing, so nothing lies forward either.
        page.getView().findViewById(R.id.backBtn).performClick();
        assertFalse(page.webView.canGoForward());
        shadowOf(page.webView).pushEntryToHistory(ABOUT);
        shadowOf(page.webView).pushEntryToHistory("http://127.0.0.1:18081/pages/contact");
        // With two entries, back moves to the first one, so forward becomes possible and back does
        // not.
        page.getView().findViewById(R.id.backBtn).performClick();
        assertTrue(page.webView.canGoForward());
        assertFalse(page.webView.canGoBack());
    }

    @Test
    public void storeLinksOpenTheAppsScreensAndOthersStayInThePage() {
        // UrlWebClient is an inner class, so it has to be created through the fragment instance.
        CommonUrlFragment.UrlWebClient client = page.new UrlWebClient();
        // A plain page link returns false, which lets the WebView load it itself.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, link("http://127.0.0.1:18081/pages/contact")));
        // A cart link is taken over: the method returns true and the basket screen starts once the
        // looper runs.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link("http://127.0.0.1:18081/cart")));
        ShadowLooper.idleMainLooper();
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A collection link is resolved asynchronously, so await polls for the intent. The array
        // holds it because a lambda can only capture effectively final locals.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link("http://127.0.0.1:18081/collections/sale")));
        android.content.Intent[] collection = new android.content.Intent[1];
        AppLauncher.await(() -> (collection[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("com.belrito.base.activity.CommonCategoryActivity", collection[0].getComponent().getClassName());
        assertEquals("gid://shopify/Collection/20", collection[0].getStringExtra("categoryId"));
        // A product link by its handle ends in the product detail screen, with the product's id as
        // the productId extra.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link("http://127.0.0.1:18081/products/wool-scarf")));
        android.content.Intent[] product = new android.content.Intent[1];
        AppLauncher.await(() -> (product[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("com.belrito.theme7.activity.Theme7ProductDetailActivity", product[0].getComponent().getClassName());
        assertEquals("gid://shopify/Product/3", product[0].getStringExtra("productId"));
    }

    @Test
    public void fullscreenVideoHidesTheToolbarUntilItCloses() {
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        // A blank view and an empty callback are enough to simulate a video entering fullscreen.
        chrome.onShowCustomView(new View(main), () -> { });
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Closing the custom view must bring the toolbar back and clear FLAG_FULLSCREEN.
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar).getVisibility());
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
