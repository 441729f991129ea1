/*
 * Robolectric tests for the loyalty fragment, opened through a LOYALTY menu entry stored in Realm.
 * open posts an OpenMenuEvent and returns the container's fragment. page waits until that
 * fragment's WebView has been loaded with HTML containing the given text. logIn sets the logged-in
 * flag and stores a customer profile; the fragment is then expected to obtain a CustomerInfo with
 * an auth token before it builds the page. An AuthEvent or a successful activity result rebuilds
 * the page. Other tests retype the integration to cover the other programmes' templates, test a
 * bridge callback that hides progress, and open the fragment from the loyalty activity. Profiles
 * and customer info are deleted after each test so that sign-in state does not carry over.
 */
package com.belrito.base.fragment.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.model.CustomerInfo;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.Integration;
import com.belrito.base.util.UserSession;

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
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonLoyaltyFragmentTest {
    /**
     * One Realm instance is taken per test instance and used for every write made here.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private FragmentActivity main;

    @Before
    public void start() {
        main = (FragmentActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HomeSection rewards = new HomeSection();
        rewards.menuId = "rewards";
        rewards.title = "Rewards";
        rewards.type = "LOYALTY";
        realm.beginTransaction();
        realm.copyToRealm(rewards);
        realm.commitTransaction();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
        realm.beginTransaction();
        // Both tables are cleared: the profile that logIn writes and the CustomerInfo that the
        // fragment obtains while signing in.
        realm.delete(CustomerProfile.class);
        realm.delete(CustomerInfo.class);
        realm.commitTransaction();
    }

    private void logIn() {
        // The flag and a stored profile together count as logged in. The numeric tail of the
        // token, 7, is what the page later shows as the customer id.
        BelritoApplication.instance.loggedIn = true;
        CustomerProfile ann = new CustomerProfile();
        ann.email = "ann@example.com";
        ann.token = "gid://shopify/Customer/7";
        realm.beginTransaction();
        realm.copyToRealm(ann);
        realm.commitTransaction();
    }

    /** Opens the loyalty item of the drawer menu, as a tap on it does. */
    private CommonLoyaltyFragment open() {
        EventBus.getDefault().post(new OpenMenuEvent("rewards"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return (CommonLoyaltyFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for the page that the fragment's web view shows next. */
    private static ShadowWebView.LoadDataWithBaseURL page(CommonLoyaltyFragment fragment, String containing) {
        // Cast to WebView so that shadowOf resolves to a ShadowWebView.
        ShadowWebView web = shadowOf((WebView) fragment.getWebView());
        // Waits because the page is built asynchronously; the null check covers the time before
        // the first load.
        AppLauncher.await(() -> web.getLastLoadDataWithBaseURL() != null
                && web.getLastLoadDataWithBaseURL().data.contains(containing));
        return web.getLastLoadDataWithBaseURL();
    }

    @Test
    public void guestSeesTheProgrammePageFromItsUrlUntilItHasLoaded() {
        CommonLoyaltyFragment fragment = open();
        ShadowWebView.LoadDataWithBaseURL page = page(fragment, "Belrito Rewards");
        assertEquals("https://shop.belrito.example", page.baseUrl);
        // As a guest, the page embeds the public token with a null customer id and email.
        assertTrue(page.data.contains("token: \"lion-public-token\", customer: {id: null, email: null}"));
        assertEquals(View.VISIBLE, fragment.getProgressView().getVisibility());
        WebView web = fragment.getWebView();
        // The progress view stays visible until the client's onPageFinished runs.
        web.getWebViewClient().onPageFinished(web, page.baseUrl);
        assertEquals(View.GONE, fragment.getProgressView().getVisibility());
    }

    @Test
    public void loggedInCustomerIsSignedInThroughTheBackendFirst() {
        logIn();
        CommonLoyaltyFragment fragment = open();
        String data = page(fragment, "Belrito Rewards").data;
        CustomerInfo info = UserSession.getCustomerInfo();
        // The token obtained through the backend is 64 characters long, and the page embeds it
        // together with its date.
        assertEquals(64, info.authToken.length());
        assertTrue(data.contains("customer: {id: \"7\", email: \"ann@example.com\"}"));
        assertTrue(data.contains("auth: {date: \"" + info.authDate + "\", token: \"" + info.authToken + "\"}"));
    }

    @Test
    public void loginAndAuthEventRebuildThePage() {
        CommonLoyaltyFragment fragment = open();
        // First the guest page; after logging in, the AuthEvent rebuilds it with the customer but
        // a null auth date, since no CustomerInfo exists yet.
        page(fragment, "id: null");
        logIn();
        EventBus.getDefault().post(new AuthEvent());
        page(fragment, "customer: {id: \"7\", email: \"ann@example.com\"}, auth: {date: null");
        // A successful activity result starts the sign-in. Once CustomerInfo exists, the page is
        // built again with its token.
        fragment.onActivityResult(0, Activity.RESULT_OK, null);
        AppLauncher.await(() -> UserSession.getCustomerInfo() != null);
        page(fragment, "token: \"" + UserSession.getCustomerInfo().authToken + "\"");
    }

    @Test
    public void otherProgrammesFillTheirBundledPagesAfterTheirInit() {
        logIn();
        // Each row holds a programme type, its settings JSON and a format for the expected text.
        // %s and %1$s take the auth token and %2$d takes the auth timestamp.
        String[][] programmes = {
                {"smile", "{\"channelKey\": \"smile-key\"}", "channelKey: \"smile-key\", customerToken: \"%s\""},
                {"growaveloyalty", "{}", "data-shop=\"belrito\" data-customer-id=\"7\"\n    data-timestamp=\"%2$d\" data-signature=\"%1$s\""},
                {"yotpoloyalty", "{\"guid\": \"demo-guid\"}", "data-authenticated=\"true\" data-email=\"ann@example.com\"\n    data-id=\"7\" data-token=\"%s\""}};
        // The record found under "loyaltylion" is retyped in place, so each pass runs a different
        // programme through the same record.
        Integration integration = Integration.find("loyaltylion");
        String data = null;
        for (String[] programme : programmes) {
            realm.beginTransaction();
            // Deleting CustomerInfo on each pass makes the wait below see only the info obtained
            // for this programme.
            realm.delete(CustomerInfo.class);
            integration.type = programme[0];
            integration.settings = programme[1];
            realm.commitTransaction();
            CommonLoyaltyFragment fragment = open();
            AppLauncher.await(() -> UserSession.getCustomerInfo() != null);
            CustomerInfo info = UserSession.getCustomerInfo();
            data = page(fragment, String.format(programme[2], info.authToken, info.authTimestamp)).data;
        }
        // After the loop, data is the last programme's page, whose loader path is built from its
        // guid setting.
        assertTrue(data.contains("loader/demo-guid"));
    }

    @Test
    public void smileHidesTheProgressWhenItsWidgetIsReady() {
        // Retyping the record to "smile" makes the fragment use the smile settings; as a guest,
        // the customer token in the page is null.
        Integration.find("loyaltylion").type = "smile";
        Integration.find("smile").settings = "{\"channelKey\": \"smile-key\"}";
        CommonLoyaltyFragment fragment = open();
        page(fragment, "customerToken: null");
        Object bridge = shadowOf((WebView) fragment.getWebView()).getJavascriptInterface("Android");
        ((CommonLoyaltyFragment.JsBridge) bridge).smileReady();
        // smileReady hands its work to the main thread, so the looper must run before the progress
        // view reads GONE.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fragment.getProgressView().getVisibility());
    }

    @Test
    public void profileOpensTheLoyaltyScreen() {
        // Starting the loyalty activity directly puts the same fragment in its container, showing
        // the default programme's page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonLoyaltyActivity.class);
        FragmentActivity screen = (FragmentActivity) AppLauncher.start(intent);
        CommonLoyaltyFragment fragment =
                (CommonLoyaltyFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page(fragment, "Belrito Rewards").data.contains("lion-public-token"));
    }
}
