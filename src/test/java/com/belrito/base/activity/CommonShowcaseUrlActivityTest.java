/*
 * Tests the in-app web page screen, opened with a "url" extra pointing at the local test server.
 * start() launches the main screen, opens the about page and takes the WebViewClient the page
 * installed. Each test then calls that client's callbacks directly, as the WebView would on
 * navigation. The test checks which app screen is started, whether the link is left to the
 * WebView, and whether the page finishes. launchTime is pushed back in tests that need links to
 * count as coming after the page has just opened.
 */
package com.belrito.base.activity;

import static com.belrito.WebLinks.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.belrito.AppLauncher;
import com.belrito.theme7.activity.Theme7MainActivity;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonShowcaseUrlActivityTest {
    /**
     * Local server that answers this screen's store pages and lookups in these tests.
     */
    private static final String WEB = "http://127.0.0.1:18081";
    private Theme7MainActivity main;
    private CommonShowcaseUrlActivity page;
    private WebViewClient client;

    /** Opens a store page as a link in the app does. */
    @Before
    public void start() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        page = (CommonShowcaseUrlActivity) AppLauncher.start(
                new Intent(main, CommonShowcaseUrlActivity.class).putExtra("url", WEB + "/pages/about"));
        // The client is kept so that link handling can be driven without real navigation.
        client = shadowOf(page.webView).getWebViewClient();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /**
     * Next activity the page started, or null if it started none since the last call.
     */
    private Intent started() {
        return shadowOf(page).getNextStartedActivity();
    }

    /** The link's page is loaded through ShowcaseUrlTask (ApiClient2.resolveUrl, loadShowcase) and shown. */
    @Test
    public void theLinksPageIsLoadedAndShown() {
        AppLauncher.await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals(WEB + "/pages/about", shadowOf(page.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("<h1>About Belrito</h1>"));
        assertEquals(WEB + "/pages/about", page.webView.getUrl());
    }

    @Test
    public void storeLinksOpenTheAppsScreensAndCartAddsAreBlocked() {
        // Moves the page's open time two seconds back, so these links are not handled as coming
        // right after opening, as in the outside-link test.
        page.launchTime -= 2000;
        // true means the app takes the link; the product screen is started only after the
        // product's id is looked up, hence the wait.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link(WEB + "/products/wool-scarf")));
        Intent[] product = new Intent[1];
        AppLauncher.await(() -> (product[0] = started()) != null);
        assertEquals("com.belrito.theme7.activity.Theme7ProductDetailActivity", product[0].getComponent().getClassName());
        assertEquals("gid://shopify/Product/3", product[0].getStringExtra("productId"));
        // A repeat of the same product link is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, link(WEB + "/products/wool-scarf")));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link(WEB + "/cart/add?id=1")));
        // A cart add link is taken but blocked: no screen starts.
        assertNull(started());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link(WEB + "/cart")));
        assertEquals(CommonBasketActivity.class.getName(), started().getComponent().getClassName());
        // An ordinary store page stays in the WebView, and the page screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, link(WEB + "/pages/contact")));
        assertFalse(page.isFinishing());
    }

    @Test
    public void outsideLinkRightAfterOpeningLeavesTheAppAndClosesThePage() {
        // Without the launchTime shift, an outside tel: link is passed to the system as
        // ACTION_VIEW, and the page closes.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link("tel:+15550100")));
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageStartingALoginRouteOpensLoginAndOtherPagesShowProgressAndArrows() {
        // Two history entries give the page something to go back to while the page-start callbacks
        // run.
        shadowOf(page.webView).pushEntryToHistory(WEB + "/pages/about");
        shadowOf(page.webView).pushEntryToHistory(WEB + "/pages/contact");
        client.onPageStarted(page.webView, WEB + "/pages/contact", null);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        // Starting an ordinary page shows the progress bar and the bottom bar.
        assertEquals(View.VISIBLE, page.bottomBar.getVisibility());
        client.onPageFinished(page.webView, WEB + "/pages/contact");
        assertEquals(View.GONE, page.progressBar.getVisibility());
        // Starting the login route opens the app's login screen and finishes the page.
        client.onPageStarted(page.webView, WEB + "/account/login", null);
        assertEquals(CommonLoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Back and forward move through the page's history, share offers its address, scrolling slides the bar out and back, close closes. */
    @Test
    public void barButtonsAndScrollingWorkThePage() {
        shadowOf(page.webView).pushEntryToHistory(WEB + "/pages/about");
        shadowOf(page.webView).pushEntryToHistory(WEB + "/pages/contact");
        page.backButton.performClick();
        // After back, the WebView's history can go forward, and forward then uses it up.
        assertTrue(page.webView.canGoForward());
        page.forwardButton.performClick();
        assertFalse(page.webView.canGoForward());
        page.findViewById(com.belrito.R.id.shareBtn).performClick();
        // Share offers the address through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // Shown first so the hide after scrolling down is seen from a known state.
        page.bottomBar.setVisibility(View.VISIBLE);
        page.webView.scrollTo(0, 200);
        // Idling for a second lets the bar's delayed hide run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, page.bottomBar.getVisibility());
        page.webView.scrollTo(0, 100);
        // Scrolling back up from 200 to 100 brings the bar back at full opacity.
        assertEquals(View.VISIBLE, page.bottomBar.getVisibility());
        assertEquals(1f, page.bottomBar.getAlpha(), 0f);
        page.findViewById(com.belrito.R.id.closeBtn).performClick();
        assertTrue(page.isFinishing());
    }

    /** A blog link (/blogs/handle) opens the app's blog screen once the blog's id is fetched. */
    @Test
    public void blogLinkOpensTheBlogByItsHandle() {
        // Same launchTime shift as for store links, so the blog link is not handled as coming
        // right after opening.
        page.launchTime -= 2000;
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link(WEB + "/blogs/news")));
        Intent[] blog = new Intent[1];
        AppLauncher.await(() -> (blog[0] = started()) != null);
        assertEquals(CommonBlogActivity.class.getName(), blog[0].getComponent().getClassName());
        assertEquals("gid://shopify/Blog/1", blog[0].getStringExtra("blogId"));
        assertEquals("News", blog[0].getStringExtra("blogName"));
    }
}
