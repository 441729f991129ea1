/*
 * Checks the home showcase and the screens built on it: its links and product row, item clicks
 * that open a product or a category, a group showcase shown as tabs, and a scan button whose
 * result opens a product. start() finds the showcase fragment in the container and keeps its
 * showcaseLayout, and child() searches that layout's direct children for a TextView by its text.
 * Group and single showcases are opened through openMenuItem with a HomeSection whose type and
 * link choose what to show. The scan test points home at the new showcase's layout before it
 * searches.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.model.HomeSection;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import com.google.zxing.client.android.Intents;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonShowcaseFragmentTest {
    private Theme7MainActivity main;
    /**
     * The showcaseLayout of the fragment now in the container; child() searches it.
     */
    private ViewGroup home;

    @Before
    public void start() {
        Object storefront = AppLauncher.STOREFRONT;
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first screen's container holds a CommonShowcaseFragment; any other fragment fails
        // the cast.
        home = ((CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container))
                .requireView().findViewById(R.id.showcaseLayout);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /**
     * Only the layout's direct children are searched, and the text must match exactly; the
     * AssertionError carries the text it could not find.
     */
    private View child(String text) {
        for (int i = 0; i < home.getChildCount(); i++) {
            if (home.getChildAt(i) instanceof TextView && text.equals(((TextView) home.getChildAt(i)).getText().toString())) {
                return home.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void homeShowsItsLinksAndTheProductsOfItsCollection() {
        child("Shop by category");
        child("Just in");
        // The product list is the layout's last child, and it should show the collection's two
        // products in the order given.
        Theme7ItemListAdapter products = (Theme7ItemListAdapter) ((RecyclerView) home.getChildAt(home.getChildCount() - 1)).getAdapter();
        AppLauncher.await(() -> products.getItemCount() == 2);
        assertEquals("Linen Shirt", products.items.get(0).getTitle());
        assertEquals("Denim Jacket", products.items.get(1).getTitle());
        // The showcase keeps the products loaded for it.
        String showcaseId = main.getSupportFragmentManager().findFragmentById(R.id.container).requireArguments().getString("showcaseId");
        // The id comes from the fragment's arguments; getShowcaseById reads the showcase from the
        // default Realm, and its first stored product must match the first product shown.
        assertEquals("Linen Shirt", com.belrito.base.util.UserSession.getShowcaseById(io.realm.Realm.getDefaultInstance(), showcaseId).products.get(0).title);
    }

    @Test
    public void itemsOpenTheirCategoryOrProduct() {
        // A product item starts the product screen with its product id in the "productId" extra.
        child("Leather Belt").performClick();
        Intent[] product = new Intent[1];
        AppLauncher.await(() -> (product[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Product/5", product[0].getStringExtra("productId"));
        // A category item replaces the container with the sale category list and marks it as
        // opened from CATEGORY.
        child("Sale").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Theme7CategoryFragment list = (Theme7CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("sale", list.categoryId);
        assertEquals("CATEGORY", list.requireArguments().getString("from"));
    }

    /**
     * A GROUP_SHOWCASE section with the link lookbook puts a GroupShowcaseFragment in the
     * container.
     */
    private GroupShowcaseFragment openGroup() {
        HomeSection group = new HomeSection();
        group.type = "GROUP_SHOWCASE";
        group.link = "lookbook";
        main.openMenuItem(group, null, false, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return (GroupShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void groupShowcaseShowsItsCurrentShowcasesAsTabs() {
        GroupShowcaseFragment fragment = openGroup();
        TabLayout tabs = fragment.requireView().findViewById(R.id.tabLayout);
        // The lookbook group has two current showcases, Home and Summer, each shown as a tab.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Summer", tabs.getTabAt(1).getText().toString());
    }

    /** A group left on its second showcase for a page opened over it shows that showcase again on back. */
    @Test
    public void groupShowcaseKeepsItsPageWhenBackReturnsToIt() {
        GroupShowcaseFragment fragment = openGroup();
        // Moves to the second page without animation so no scroll is left pending.
        fragment.groupVp.setCurrentItem(1, false);
        HomeSection sale = new HomeSection();
        sale.type = "CATEGORY";
        sale.link = "sale";
        // Unlike the other openMenuItem calls, this one passes true as the third argument.
        main.openMenuItem(sale, null, true, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After back, the same fragment instance is still on its second page.
        assertEquals(1, fragment.groupVp.getCurrentItem());
        // getFragments lists only the activity manager's own fragments, so a count of zero means
        // no CommonShowcaseFragment was left at that level after back.
        assertEquals(0, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CommonShowcaseFragment).count());
    }

    /** The summer showcase's scan button launches the scanner; the scanned code opens that product. */
    @Test
    public void aScannedCodeOpensTheScanTarget() {
        HomeSection summer = new HomeSection();
        summer.type = "SHOWCASE";
        summer.link = "summer";
        main.openMenuItem(summer, null, false, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // home is pointed at the summer showcase's layout so that child() searches it.
        home = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.showcaseLayout);
        child(main.getString(R.string.showcase_scan)).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());
        // Delivers the scanner's result to main, with the scanned product id under the scan result
        // key; main then starts that product.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "gid://shopify/Product/2"));
        assertEquals("gid://shopify/Product/2", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));
    }
}
