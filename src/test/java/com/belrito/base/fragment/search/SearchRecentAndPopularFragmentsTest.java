/*
 * Robolectric test that a recently viewed product on the search screen opens its product page. The
 * product is added to the application's recent list before the drawer's search row is clicked. The
 * recycler is then measured and laid out by hand so that rows exist. The test taps the first row
 * and waits for the detail intent, by which time the loading dialog is expected to be closed.
 */
package com.belrito.base.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.model.CartItem;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The search screen's recently viewed products, as the drawer's search item opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecentAndPopularFragmentsTest {
    private Theme7MainActivity main;

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    @Test
    public void recentProductOpensItsPageOnceLoaded() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        CartItem scarf = new CartItem();
        scarf.productId = "gid://shopify/Product/3";
        scarf.title = "Wool Scarf";
        // Added before the search screen opens, so that its recently viewed list includes this
        // product.
        BelritoApplication.instance.recentProducts.add(scarf);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.menuList.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // next(main) returns the activity that main started, which here must be the search screen.
        CommonSearchFilterActivity search = (CommonSearchFilterActivity) AppLauncher.next(main);
        RecyclerView list = search.findViewById(R.id.recentlyViewedRecycler);
        // A fixed 1080 by 1920 layout creates the row views, so that child 0 exists to be clicked.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The dialog shown right after the click is the one that stays up while the product loads.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        Intent[] opened = new Intent[1];
        // The product is loaded before the detail screen starts, so this polls for the intent.
        AppLauncher.await(() -> (opened[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(Theme7ProductDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("gid://shopify/Product/3", opened[0].getStringExtra("productId"));
        assertFalse(loading.isShowing());
    }
}
