/*
 * Robolectric tests for two WebView fragments that load the store page given in their "link"
 * argument. The footer detail fragment must not scroll back above a header height. The page
 * fragment has a progress view, back and forward buttons, and share and browser actions. show
 * hosts each fragment in a bare FragmentActivity and commits synchronously, so its views exist as
 * soon as show returns.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrito.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The store's web pages shown as fragments: static pages and footer details. */
@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentsTest {
    /**
     * Local address put in front of every page path used in these tests.
     */
    private static final String WEB = "http://127.0.0.1:18081";

    private static <T extends Fragment> T show(T fragment, Bundle args) {
        fragment.setArguments(args);
        // A plain FragmentActivity is enough as host, since the fragments take their input from
        // their arguments.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view and its fields such as
        // webView are set before the looper is idled and the fragment is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void footerPageDoesNotScrollBackOverItsHeader() {
        Bundle args = new Bundle();
        args.putString("link", WEB + "/pages/about");
        // The header height is the lowest scroll offset reachable on the way back up. Going 500
        // then 300 keeps 300, but a request for 50 is held at 200.
        args.putInt("headerHeight", 200);
        CommonFooterDetailFragment footer = show(new CommonFooterDetailFragment(), args);
        assertEquals(WEB + "/pages/about", footer.contentView.getUrl());
        footer.contentView.scrollTo(0, 500);
        footer.contentView.scrollTo(0, 300);
        assertEquals(300, footer.contentView.getScrollY());
        footer.contentView.scrollTo(0, 50);
        assertEquals(200, footer.contentView.getScrollY());
    }

    @Test
    public void pageLoadsWithAProgressBarAndGoesBackAndForward() {
        Bundle args = new Bundle();
        args.putString("link", WEB + "/pages/about");
        CommonPageFragment page = show(new CommonPageFragment(), args);
        assertEquals(WEB + "/pages/about", page.webView.getUrl());
        assertEquals(View.VISIBLE, page.progressView.getVisibility());
        // Progress 100 through the chrome client is the signal that hides the progress view and
        // clears the loading flag.
        shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, page.progressView.getVisibility());
        assertFalse(page.loading);
        // History is pushed by hand because the shadow does not record loads; back then moves to
        // about and forward to contact.
        shadowOf(page.webView).pushEntryToHistory(WEB + "/pages/about");
        shadowOf(page.webView).pushEntryToHistory(WEB + "/pages/contact");
        page.getView().findViewById(R.id.backBtn).performClick();
        assertEquals(WEB + "/pages/about", page.webView.getUrl());
        page.getView().findViewById(R.id.forwardBtn).performClick();
        assertEquals(WEB + "/pages/contact", page.webView.getUrl());
    }

    @Test
    public void pageIsSharedAndOpenedInTheBrowser() {
        Bundle args = new Bundle();
        args.putString("link", WEB + "/pages/about");
        CommonPageFragment page = show(new CommonPageFragment(), args);
        page.getView().findViewById(R.id.shareBtn).performClick();
        // The share button wraps a send intent in a chooser, and its EXTRA_TEXT is the page URL.
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(WEB + "/pages/about", share.getStringExtra(Intent.EXTRA_TEXT));
        page.getView().findViewById(R.id.browserBtn).performClick();
        // The browser button starts ACTION_VIEW with the page URL as its data.
        Intent view = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(WEB + "/pages/about", view.getDataString());
    }
}
