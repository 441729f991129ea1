/*
 * Tests the two checkout web screens, each started by open() with the same checkout URL as its
 * "url" extra. The checkout screen is checked for its back, share, close and done buttons. The
 * pick-up screen is checked for the javascript: URLs its buttons load to click elements in the
 * page. start() only launches the main screen, which teardown takes off the default EventBus.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.theme7.activity.Theme7MainActivity;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonWebCheckoutActivityTest {
    private static final String URL = "http://127.0.0.1:18081/pages/checkout";
    private Theme7MainActivity main;

    @Before
    public void start() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /**
     * Starts any screen class with the checkout URL as its "url" extra, using the application
     * context, and casts the result to that class.
     */
    private <T> T open(Class<T> screen) {
        return screen.cast(AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", URL)));
    }

    /** Back goes back in the page's history, share sends its address, close leaves. */
    @Test
    public void toolsGoBackShareAndClose() {
        CommonWebCheckoutActivity web = open(CommonWebCheckoutActivity.class);
        assertEquals(URL, shadowOf(web.webView).getLastLoadedUrl());
        // Loading a second URL and pushing both history entries gives the back button somewhere to
        // go; the shadow only counts goBack calls.
        web.webView.loadUrl(URL + "/shipping");
        shadowOf(web.webView).pushEntryToHistory(URL);
        shadowOf(web.webView).pushEntryToHistory(URL + "/shipping");
        web.findViewById(R.id.backBtn).performClick();
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());

        web.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(web).getNextStartedActivity();
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text only has to start with the page address, so it may carry more after it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(URL));

        web.findViewById(R.id.closeBtn).performClick();
        assertTrue(web.isFinishing());
    }

    /** The done button after the order returns to the main screen, told the order was placed. */
    @Test
    public void doneReturnsToTheMainScreen() {
        CommonWebCheckoutActivity web = open(CommonWebCheckoutActivity.class);
        web.findViewById(R.id.doneBtn).performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(Theme7MainActivity.class.getName(), next.getComponent().getClassName());
        // The "from" extra set to "order" tells the main screen that the order was placed.
        assertEquals("order", next.getStringExtra("from"));
        assertTrue(web.isFinishing());
    }

    /** The pick-up buttons drive the checkout page: the pick-up option, then continue. */
    @Test
    public void pickUpPicksTheOptionAndContinues() {
        CommonPickUpActivity pickUp = open(CommonPickUpActivity.class);
        pickUp.findViewById(R.id.pickUpBtn).performClick();
        // Pick-up loads a javascript: URL that clicks the button in the third item of a list on
        // the checkout page.
        assertTrue(shadowOf(pickUp.webView).getLastLoadedUrl().contains("li:nth-child(3) > button').click()"));
        pickUp.findViewById(R.id.continueBtn).performClick();
        assertEquals("javascript:document.querySelector('#continue_button').click()", shadowOf(pickUp.webView).getLastLoadedUrl());
    }
}
