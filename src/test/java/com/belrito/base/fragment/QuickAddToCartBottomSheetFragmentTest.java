/*
 * End-to-end Robolectric test of the quick-add sheet reached from a category list. It launches the
 * main activity, opens a category menu item built in code and waits for the list to load. It then
 * taps the first row's quick-add control and checks three things: adding needs a chosen size,
 * choosing one adds one unit of that variant to the cart, and the detail link opens the product.
 * settle is called between steps so that delayed tasks, layout and drawing can finish.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.HomeSection;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickAddToCartBottomSheetFragmentTest {
    private Theme7MainActivity main;

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /**
     * Runs 30 rounds of 50 ms, which is 1.5 s of looper time. Each round draws the whole window
     * onto a one-pixel bitmap, so work that depends on drawing also runs.
     */
    private void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void quickAddOfARowAddsTheChosenSizeToTheCartAndOpensTheProduct() {
        Object storefront = AppLauncher.STOREFRONT;
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        settle();
        HomeSection item = new HomeSection();
        item.menuId = "category";
        item.type = "CATEGORY";
        item.link = "new-in";
        item.title = "New In";
        // The section is built in code instead of being read from the menu, so its type CATEGORY
        // and its link new-in alone decide which fragment opens.
        main.openMenuItem(item, null, false, null);
        settle();
        Theme7CategoryFragment list = (Theme7CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Products load asynchronously; the progress bar going GONE marks the list as filled.
        AppLauncher.await(() -> list.getProgressBar().getVisibility() == View.GONE);
        settle();
        // Position 0 has a view holder only after the settle above has laid out the recycler.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.quickAddToCartTv).performClick();
        settle();
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("quickAdd");
        assertEquals(0f, sheet.backgroundView.getAlpha(), 0f);

        // Tapping add before any size is chosen must leave variant 102 out of the cart.
        sheet.addToCartButton.performClick();
        assertNull(BelritoApplication.instance.getCartQuantities().get("gid://shopify/ProductVariant/102"));
        // Child 2 of the first option row is the size tapped here; after that choice, adding
        // stores a quantity of 1 for that variant.
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.getView().findViewById(R.id.quickAddVariantLayout)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(2).performClick();
        sheet.addToCartButton.performClick();
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCartQuantities().get("gid://shopify/ProductVariant/102"));

        // The detail link starts the product screen with the product id and a one-item id list.
        sheet.getView().findViewById(R.id.quickAddDetail).performClick();
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("gid://shopify/Product/1", detail.getStringExtra("productId"));
        assertEquals("gid://shopify/Product/1", detail.getStringArrayExtra("productIdList")[0]);
    }
}
