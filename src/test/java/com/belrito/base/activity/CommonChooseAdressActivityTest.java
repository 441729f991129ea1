/*
 * Tests the address book, CommonChooseAdressActivity, opened from the profile screen. start logs
 * in, saves one address through CommonCheckoutActivityTest's helpers and opens the book. It then
 * lays out the book's RecyclerView at 1000 by 2000 so rows get view holders. rowOf finds that
 * address's position in shippingAddresses by id. Most tests pick, edit, add or delete an address
 * and check the selection or the intent each action starts. Two tests open the book for a new
 * customer and for an unknown token and expect an empty list.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.shopify.buy3.Storefront;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonChooseAdressActivityTest {
    private Theme7MainActivity main;
    /**
     * The address start saves; rows, picks and intents are compared with it by id.
     */
    private Storefront.MailingAddress saved;
    private CommonChooseAdressActivity screen;
    private RecyclerView list;

    /** Opens the address list from the profile's address row, with one address saved. */
    @Before
    public void start() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        CommonCheckoutActivityTest.logIn();
        saved = CommonCheckoutActivityTest.saveAddress("7 Listed Lane", "Listville");
        screen = openFromProfile();
        list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    private CommonChooseAdressActivity openFromProfile() {
        // Runs pending main-looper work before the menu is used.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        BelritoApplication.instance.loggedIn = true;
        // Clicks position 5, id 5, of the side menu with no view; the container fragment this
        // opens is expected to hold addressBtn.
        main.menuList.performItemClick(null, 5, 5);
        // A 1x1 bitmap canvas, just a target to draw the window into.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // Twenty rounds of a 50 ms idle plus a full window draw, one second in all, give the
        // opened fragment time to be shown and laid out.
        for (int i = 0; i < 20; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
        // requireView throws if the fragment in the container has no view yet.
        main.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.addressBtn).performClick();
        CommonChooseAdressActivity book = (CommonChooseAdressActivity) AppLauncher.next(main);
        // The book is returned only after its loading overlay is hidden.
        AppLauncher.await(() -> book.progressLayout.getVisibility() == android.view.View.GONE);
        return book;
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /**
     * Matches by id and returns -1 when no entry has the address's id; the delete test relies on
     * that -1.
     */
    private int rowOf(Storefront.MailingAddress address) {
        for (int i = 0; i < screen.shippingAddresses.size(); i++) {
            if (((Storefront.MailingAddress) screen.shippingAddresses.get(i)).getId().equals(address.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The customer's saved addresses are listed; a tapped one is picked for the app. */
    @Test
    public void savedAddressesAreListedAndOneIsPicked() {
        int row = rowOf(saved);
        assertTrue(row >= 0);
        // Scrolls and then lays out again, so a row that was off-screen gets a view holder before
        // the click.
        list.scrollToPosition(row);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A pick sets both the screen's selected id and the application's selectedAddress.
        assertEquals(saved.getId(), screen.selectedAddressId);
        assertEquals(saved.getId(), ((Storefront.MailingAddress) BelritoApplication.instance.selectedAddress).getId());
    }

    /** The check mark of a row picks that address through the adapter. */
    @Test
    public void checkMarkPicksTheAddress() {
        int row = rowOf(saved);
        list.scrollToPosition(row);
        list.layout(0, 0, 1000, 2000);
        // The check mark inside the row makes the same pick as a tap on the row.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.selectedIcon).performClick();
        assertEquals(saved.getId(), screen.selectedAddressId);
        assertEquals(saved.getId(), ((Storefront.MailingAddress) BelritoApplication.instance.selectedAddress).getId());
    }

    /** Adding an address opens checkout to write it, told it comes from the account. */
    @Test
    public void addOpensCheckoutForANewAddress() {
        screen.findViewById(R.id.addBtn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonCheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("addressCreate", next.getStringExtra("from"));
        assertTrue(next.getBooleanExtra("fromAccount", false));
    }

    /** The edit button of a row opens checkout to change that address, told it comes from the account. */
    @Test
    public void editOpensCheckoutWithTheAddress() {
        int row = rowOf(saved);
        list.scrollToPosition(row);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.editBtn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonCheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("addressEdit", next.getStringExtra("from"));
        // The address travels as a Serializable extra, and its id matches the saved one.
        assertEquals(saved.getId(), ((Storefront.MailingAddress) next.getSerializableExtra("address")).getId());
        assertTrue(next.getBooleanExtra("fromAccount", false));
    }

    /** The picked address is deleted from the account and the list reloads without it. */
    @Test
    public void pickedAddressIsDeleted() {
        // The selected id is set directly, so the menu button's delete acts on the saved address.
        screen.selectedAddressId = saved.getId();
        screen.findViewById(R.id.menuBtn).performClick();
        // The menu button is disabled while the delete runs and enabled again when the list has
        // reloaded, which the test waits on.
        assertFalse(screen.menuButton.isEnabled());
        AppLauncher.await(() -> screen.menuButton.isEnabled());
        assertEquals(-1, rowOf(saved));
        assertNotNull(screen.customer);
        assertEquals(android.view.View.GONE, screen.progressBar.getVisibility());
    }

    /** A customer who signed up and saved no address gets an empty address book. */
    @Test
    public void aNewCustomerWithoutAddressesGetsAnEmptyBook() {
        // nanoTime makes the email differ on each run, so customerCreate does not meet an account
        // made by an earlier run.
        String email = "new" + System.nanoTime() + "@example.com";
        boolean[] created = new boolean[1];
        CommonCheckoutActivityTest.send(Storefront.mutation(m -> m.customerCreate(new Storefront.CustomerCreateInput(email, "secret12"),
                q -> q.customerUserErrors())), data -> created[0] = true);
        AppLauncher.await(() -> created[0]);
        CommonCheckoutActivityTest.logIn(email, "secret12");
        CommonChooseAdressActivity book = openFromProfile();
        assertNotNull(book.customer);
        assertTrue(book.shippingAddresses.isEmpty());
    }

    /** From the account, a customer the Storefront does not know gets an empty address book, loading done. */
    @Test
    public void anUnknownCustomerGetsAnEmptyAddressBook() {
        // A token the Storefront does not know replaces the logged-in one.
        BelritoApplication.instance.preferences.edit().putString("accessToken", "expired").commit();
        CommonChooseAdressActivity book = (CommonChooseAdressActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(),
                CommonChooseAdressActivity.class).putExtra("from", "MY_ACCOUNT"));
        AppLauncher.await(() -> book.progressLayout.getVisibility() == android.view.View.GONE);
        assertTrue(book.shippingAddresses.isEmpty());
        // With no customer found, customer stays null while the list is empty and loading is done.
        assertEquals(null, book.customer);
    }

    /** Back leaves the address screen. */
    @Test
    public void backLeaves() {
        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
