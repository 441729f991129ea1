/*
 * Drives the language, currency and store chooser end to end under Robolectric. Each test starts
 * from the app's first main screen, opens the chooser from its language-and-currency row, makes a
 * choice and saves it. The helpers then pass the chooser's result back to the main screen, because
 * Robolectric never delivers activity results on its own. A language or store change makes the app
 * start a new main screen, which `restarted` swaps into `main`. A currency change keeps the same
 * main screen and changes the prices it lists. The store list screen is also tested alone, started
 * straight from an intent.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.AppSettings;
import com.belrito.base.model.Integration;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonChooseLanguageAndCurrencyActivityTest {
    /**
     * The main screen under test; `restarted` replaces it, so `stop` always unregisters whichever
     * one is current.
     */
    private Theme7MainActivity main;

    @Before
    public void start() {
        // `launch` starts the app and `next` returns the activity it opens after that, which for
        // this theme is the main screen.
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
    }

    @After
    public void stop() {
        // The default EventBus lives for the whole process, so a main screen left registered would
        // still receive events in later tests.
        EventBus.getDefault().unregister(main);
    }

    /** Opens the chooser from the main screen's language and currency row. */
    private CommonChooseLanguageAndCurrencyActivity openChooser() {
        // The row starts the chooser; the shadow only records that intent, so `AppLauncher.start`
        // has to bring the activity up by hand.
        main.findViewById(R.id.currencyTv).performClick();
        return (CommonChooseLanguageAndCurrencyActivity) AppLauncher.start(shadowOf(main).getNextStartedActivity());
    }

    /** Saves the choice and hands the chooser's result to the main screen, as Android does. */
    private void save(CommonChooseLanguageAndCurrencyActivity chooser) {
        chooser.findViewById(R.id.saveButton).performClick();
        // Saving must finish the chooser; if it did not, there would be no result to pass on
        // below.
        assertTrue(chooser.isFinishing());
        // The request intent names the chooser's class so it matches what main started; the code
        // and data are copied from what the chooser set before finishing.
        shadowOf(main).receiveResult(new Intent(main, CommonChooseLanguageAndCurrencyActivity.class),
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** The main screen that the app restarts into. */
    private Theme7MainActivity restarted() {
        // The restart takes two hops: `next(main)` is the activity main starts, and `next` of that
        // is the new main screen.
        Theme7MainActivity next = (Theme7MainActivity) AppLauncher.next(AppLauncher.next(main));
        // The old screen is unregistered here because `stop` only sees the field, which is about
        // to point at the new screen.
        EventBus.getDefault().unregister(main);
        return main = next;
    }

    /**
     * A RecyclerView under Robolectric has no size until it is measured and laid out, and until
     * then `findViewHolderForAdapterPosition` returns null.
     */
    private static void layout(RecyclerView list) {
        // A zero measure spec is UNSPECIFIED, so the list measures itself freely before the fixed
        // 1000 by 2000 layout gives its rows room.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void chosenLanguageRestartsTheAppInIt() {
        CommonChooseLanguageAndCurrencyActivity chooser = openChooser();
        chooser.findViewById(R.id.languageTv).performClick();
        // The second item in the language dialog selects "tr", as the next assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("tr", chooser.selectedLanguage);
        save(chooser);
        TextView label = restarted().findViewById(R.id.currencyTv);
        // After the restart the row label starts with the chosen language's own name, then a comma
        // and the currency.
        assertTrue(label.getText().toString().startsWith("Türkçe, "));
    }

    @Test
    public void currencyPickedOnItsOwnScreenIsTakenIntoUse() {
        // A multiCurrency integration offers USD then EUR with USD as default; Realm only accepts
        // the write inside a transaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Integration currencies = new Integration();
        currencies.type = "multiCurrency";
        currencies.settings = "{\"currencies\":\"USD,EUR\",\"defaultCurrency\":\"USD\"}";
        realm.copyToRealm(currencies);
        realm.commitTransaction();
        // The cache is filled here so the check after saving shows that a currency change empties
        // it.
        BelritoApplication.instance.screenCache.put("home", "USD prices");
        CommonChooseLanguageAndCurrencyActivity chooser = openChooser();
        chooser.findViewById(R.id.currencyTv).performClick();
        Intent listIntent = shadowOf(chooser).getNextStartedActivityForResult().intent;
        Activity list = AppLauncher.start(listIntent);
        // Back closes the currency list without a result; the list is then opened again from the
        // same intent.
        list.findViewById(R.id.backBtn).performClick();
        assertTrue(list.isFinishing());
        list = AppLauncher.start(listIntent);
        ListView codes = list.findViewById(R.id.listview);
        // Position 1 is the second code in "USD,EUR", so EUR is picked.
        codes.performItemClick(null, 1, 1);
        shadowOf(chooser).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Currency: EUR", ((TextView) chooser.findViewById(R.id.currencyTv)).getText().toString());
        save(chooser);
        assertEquals("EUR", Integration.getMultiCurrencyCode());
        assertTrue(BelritoApplication.instance.screenCache.isEmpty());
        // Unlike a language change, the new currency leaves the current main screen running.
        assertFalse(main.isFinishing());
        // A list opened from the drawer then has its prices in euros.
        main.menuList.performItemClick(null, 1, 1);
        ((LinearLayout) main.menuAdapter.getView(1, null, main.menuList)).getChildAt(1).performClick();
        // One second of looper time lets the fragment transaction from the drawer tap and its
        // posted work run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Theme7CategoryFragment newIn = (Theme7CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The category list fills from the backend in the background, so its adapter is polled
        // until it has rows.
        AppLauncher.await(() -> newIn.adapter.getItemCount() > 0);
        layout(newIn.recyclerView);
        TextView price = newIn.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.priceTv);
        assertEquals("€45.08  €54.28", price.getText().toString());
    }

    @Test
    public void storePickedInTheChooserRestartsTheAppInThatStore() {
        // Turning multi-store on in the stored settings makes the chooser list the stores.
        Realm.getDefaultInstance().where(AppSettings.class).findFirst().multiStoreEnabled = true;
        CommonChooseLanguageAndCurrencyActivity chooser = openChooser();
        AppLauncher.await(() -> chooser.recyclerView.getAdapter().getItemCount() == 2);
        layout(chooser.recyclerView);
        // The second of the two stores is picked; saving then restarts the app in that store.
        chooser.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        save(chooser);
        restarted();
        assertEquals("belrito-demo-eu", BelritoApplication.instance.appId);
        // The new store's id is in use both in the running application and in the stored settings.
        assertEquals("belrito-demo-eu", Realm.getDefaultInstance().where(AppSettings.class).findFirst().appId);
    }

    @Test
    public void storeListScreenOpensTheStoreTapped() {
        CommonMultiStoreListActivity stores = (CommonMultiStoreListActivity) AppLauncher.start(
                new Intent(main, CommonMultiStoreListActivity.class));
        AppLauncher.await(() -> stores.adapter.getItemCount() == 2);
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a store leads to a new main screen two activities later, as with the chooser.
        Activity next = AppLauncher.next(AppLauncher.next(stores));
        // This main screen is unregistered here because it is never stored in `main`, so `stop`
        // would miss it.
        EventBus.getDefault().unregister(next);
        assertTrue(next instanceof Theme7MainActivity);
        assertEquals("belrito-demo-eu", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null));
    }
}
