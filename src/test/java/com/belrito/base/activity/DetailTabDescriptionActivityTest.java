package com.belrito.base.activity;

import static com.belrito.WebLinks.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.belrito.AppLauncher;
import eventdispatch.EventDispatcher;
import com.belrito.theme7.activity.Theme7MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTabDescriptionActivityTest {
    private static final String WEB = "http://127.0.0.1:18081";

    private static Intent started(DetailTabDescriptionActivity tab) {
        Intent[] started = new Intent[1];
        AppLauncher.await(() -> (started[0] = shadowOf(tab).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void storeLinksInATabOpenTheCategoryProductAndBasket() {
        Theme7MainActivity main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        EventDispatcher.getDefault().unregister(main);
        DetailTabDescriptionActivity tab = (DetailTabDescriptionActivity) AppLauncher.start(new Intent(main,
                DetailTabDescriptionActivity.class).putExtra("content", "<a href=\"/collections/sale\">Sale</a>"));
        WebViewClient client = shadowOf(tab.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, link(WEB + "/collections/sale")));
        assertEquals(View.VISIBLE, tab.loadingView.getVisibility());
        Intent category = started(tab);
        assertEquals(CommonCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/20", category.getStringExtra("categoryId"));
        assertEquals(View.GONE, tab.loadingView.getVisibility());
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, link(WEB + "/products/wool-scarf")));
        assertEquals("gid://shopify/Product/3", started(tab).getStringExtra("productId"));
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, link(WEB + "/cart")));
        assertEquals(CommonBasketActivity.class.getName(), started(tab).getComponent().getClassName());
    }
}
