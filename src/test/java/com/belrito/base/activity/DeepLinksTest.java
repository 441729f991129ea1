/*
 * Tests what happens when the system opens an app link. open() resolves the link against the app's
 * manifest and returns an explicit intent for the matching screen. Each test starts that screen
 * and follows the chain: the link screen, then the scan screen, then the main screen. It then
 * waits until the deep link path has been acted on and checks the screen started or the product
 * stored.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.UserSession;

import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    /** The app's screen that the system opens for url, as the manifest declares. */
    private static Intent open(String url) {
        Context context = RuntimeEnvironment.getApplication();
        // The BROWSABLE category and the app's own package limit matching to this app's filters
        // for links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(context.getPackageName());
        // resolveActivity gives null if no filter matches, so url must be a link the manifest
        // declares.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(context, info.activityInfo.name);
    }

    /** A Branch link's deep link path opens in the app once it has started: a collection in the category screen. */
    @Test
    public void branchLinkOpensItsDeepLinkPathOnceTheAppHasStarted() {
        // The link carries an encoded deep link path; the scan screen must receive it decoded as
        // its "launchUrl" extra.
        Activity branch = AppLauncher.start(open("https://belrito.app.link/a1?%24canonical_url=http%3A%2F%2Fshop%2Fx"
                + "&%24deeplink_path=http%3A%2F%2F127.0.0.1%3A18081%2Fcollections%2Fsale"));
        assertEquals(BranchActivity.class, branch.getClass());
        Activity scan = AppLauncher.next(branch);
        assertEquals(ScanActivity.class, scan.getClass());
        assertEquals("http://127.0.0.1:18081/collections/sale", scan.getIntent().getStringExtra("launchUrl"));
        Activity main = AppLauncher.next(scan);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Each poll draws the main window onto a one-pixel canvas before checking, and the wait
        // ends once the app has cleared its pending deepLinkUrl.
        AppLauncher.await(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return BelritoApplication.instance.deepLinkUrl == null;
        });
        Intent[] category = new Intent[1];
        AppLauncher.await(() -> (category[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Main is taken off the bus before the category screen is started directly from the intent
        // it sent.
        EventBus.getDefault().unregister(main);
        CommonCategoryActivity sale = (CommonCategoryActivity) AppLauncher.start(category[0]);
        // The collection path "sale" resolves to collection id 20, titled "Sale".
        assertEquals("gid://shopify/Collection/20", sale.categoryId);
        assertEquals("Sale", sale.titleView.getText().toString());
    }

    /** A variant link (/products/N?variant=V) has its product fetched into the store as the app opens it, then shown. */
    @Test
    public void variantLinkPrefetchesItsProduct() {
        // Stored products are cleared so that product 5 can only appear through the link's fetch.
        Realm.getDefaultInstance().delete(CartItem.class);
        Activity branch = AppLauncher.start(open("https://belrito.app.link/a2?%24deeplink_path="
                + "http%3A%2F%2F127.0.0.1%3A18081%2Fproducts%2F5%3Fvariant%3D501"));
        // Link screen to scan screen to main screen, as in the first test.
        Activity main = AppLauncher.next(AppLauncher.next(branch));
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        AppLauncher.await(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return UserSession.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/5") != null;
        });
        // The product fetched for the variant link is stored with its title before the detail
        // screen opens.
        assertEquals("Leather Belt", UserSession.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/5").getTitle());
        Intent[] detail = new Intent[1];
        AppLauncher.await(() -> (detail[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Product/5", detail[0].getStringExtra("productId"));
        EventBus.getDefault().unregister(main);
    }
}
