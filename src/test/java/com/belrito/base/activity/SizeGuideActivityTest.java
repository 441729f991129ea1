package com.belrito.base.activity;

import static com.belrito.WebLinks.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.belrito.AppLauncher;
import com.belrito.theme7.activity.Theme7MainActivity;

import eventdispatch.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SizeGuideActivityTest {
    private static final String WEB = "http://127.0.0.1:18081";

    @Test
    public void sizeGuideShowsLoadingAndRoutesStoreLinks() {
        Theme7MainActivity main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        EventDispatcher.getDefault().unregister(main);
        SizeGuideActivity guide = (SizeGuideActivity) AppLauncher.start(
                new Intent(main, SizeGuideActivity.class).putExtra("url", WEB + "/pages/size"));
        assertEquals(WEB + "/pages/size", guide.webView.getUrl());
        WebViewClient client = shadowOf(guide.webView).getWebViewClient();
        client.onPageStarted(guide.webView, WEB + "/pages/size", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(guide.webView, WEB + "/pages/size");
        assertFalse(loading.isShowing());
        assertTrue(client.shouldOverrideUrlLoading(guide.webView, link(WEB + "/collections/sale")));
        Intent collection = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonCategoryActivity", collection.getComponent().getClassName());
        assertEquals("sale", collection.getStringExtra("categoryId"));
        assertTrue(client.shouldOverrideUrlLoading(guide.webView, link(WEB + "/cart")));
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guide.isFinishing());
    }
}
