/*
 * Robolectric tests for the video feed fragment, opened through a menu entry of type TOLSTOY that
 * each test stores in Realm first. open posts an OpenMenuEvent for that entry and waits until the
 * fragment's WebView receives HTML containing the expected text. It also checks that the progress
 * layout is gone and that the base URL is right. The tests then call the JavaScript bridge
 * directly, as the page's script would. They check that a product card opens product detail,
 * whether the product is already stored or has to be fetched, and that empty integration settings
 * fall back to a bundled feed.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.Integration;
import com.belrito.base.util.UserSession;

import events.OpenMenuEvent;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TolstoyFragmentTest {
    private FragmentActivity main;

    @Before
    public void start() {
        main = (FragmentActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HomeSection videos = new HomeSection();
        videos.menuId = "videos";
        videos.title = "Videos";
        videos.type = "TOLSTOY";
        // The section is written inside a transaction so that the lookup by menuId "videos" can
        // find it later.
        Realm.getDefaultInstance().beginTransaction();
        Realm.getDefaultInstance().copyToRealm(videos);
        Realm.getDefaultInstance().commitTransaction();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /** Opens the video feed's item of the drawer menu and waits for its page. */
    private TolstoyFragment open(String containing) {
        // Posting the event with menuId "videos" makes the activity show that entry, as tapping it
        // in the drawer would.
        EventBus.getDefault().post(new OpenMenuEvent("videos"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TolstoyFragment fragment = (TolstoyFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ShadowWebView web = shadowOf(fragment.getWebView());
        // Loading is asynchronous, so this polls until the last HTML given to loadDataWithBaseURL
        // contains the text. The null check covers the time before any load.
        AppLauncher.await(() -> web.getLastLoadDataWithBaseURL() != null
                && web.getLastLoadDataWithBaseURL().data.contains(containing));
        assertEquals(View.GONE, fragment.getProgressLy().getVisibility());
        assertEquals("https://shop.belrito.example", web.getLastLoadDataWithBaseURL().baseUrl);
        return fragment;
    }

    @Test
    public void feedShowsItsVideosAndAStoredProductsCardOpensIt() {
        TolstoyFragment fragment = open("Linen in motion");
        // The generated HTML wires each card to the bridge's productCardClick, passing the
        // product's numeric id and its image URL.
        assertTrue(shadowOf(fragment.getWebView()).getLastLoadDataWithBaseURL().data
                .contains("Android.productCardClick('1', 'http://127.0.0.1:18082/images/linen-shirt.png')"));
        CartItem shirt = new CartItem();
        shirt.productId = "gid://shopify/Product/1";
        Realm.getDefaultInstance().beginTransaction();
        // Storing product 1 beforehand lets the click find it locally, so the detail intent is
        // there at once without waiting.
        UserSession.saveProduct(Realm.getDefaultInstance(), shirt);
        Realm.getDefaultInstance().commitTransaction();
        // The bridge is registered under the name "Android", the same name the page's script
        // calls.
        Object bridge = shadowOf(fragment.getWebView()).getJavascriptInterface("Android");
        ((TolstoyFragment.TolstoyJsInterface) bridge).productCardClick("1", "http://127.0.0.1:18082/images/linen-shirt.png");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("gid://shopify/Product/1", detail.getStringExtra("productId"));
        assertArrayEquals(new String[] {"gid://shopify/Product/1"}, detail.getStringArrayExtra("productIdList"));
    }

    @Test
    public void aProductNotStoredYetIsFetchedThenOpened() {
        TolstoyFragment fragment = open("Denim days");
        Object bridge = shadowOf(fragment.getWebView()).getJavascriptInterface("Android");
        ((TolstoyFragment.TolstoyJsInterface) bridge).productCardClick("2", "http://127.0.0.1:18082/images/denim-jacket.png");
        Intent[] detail = new Intent[1];
        AppLauncher.await(() -> (detail[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Product/2", detail[0].getStringExtra("productId"));
        assertEquals("Denim Jacket", UserSession.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/2").title);
    }

    @Test
    public void withoutAFeedUrlTheBundledFeedShowsAtOnce() {
        // Empty settings mean there is no feed URL, so the page should hold the bundled feed right
        // away. This changes the integration object that open then reads.
        Integration.find("tolstoy").settings = "{}";
        open("tolstoy-stories");
    }
}
