/*
 * Exercises the address form that CommonCheckoutActivity hosts in its checkout container. The
 * tests cover creating and editing addresses, shipping options, place suggestions, the state and
 * country pickers, prefill and the finish button. Each test launches the app and logs in first.
 * logIn and saveAddress send Storefront mutations through the application's GraphClient via send,
 * then poll until the callback has stored a result; the address-book tests in this package reuse
 * these static helpers. open points a caller's intent, whose "from" extra picks create or edit
 * mode, at CommonCheckoutActivity and returns the CommonShippingFragment it shows.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.google.gson.JsonObject;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonCheckoutActivityTest {
    /**
     * Unregistered from EventBus in stop after each test.
     */
    private Theme7MainActivity main;

    @Before
    public void start() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        // Logging in before every test means an access token and a customer profile are stored
        // before any form opens.
        logIn();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /** The sample customer's access token, kept where the login screen keeps it. */
    static void logIn() {
        logIn("ada@example.com", "lovelace1");
    }

    static void logIn(String email, String password) {
        // A one-slot array the callback fills; the Mutation stored there only marks the call as
        // done for await.
        Object[] done = new Object[1];
        send(Storefront.mutation(m -> m.customerAccessTokenCreate(
                new Storefront.CustomerAccessTokenCreateInput(email, password), q -> q.customerAccessToken())), data -> {
            // commit writes the preferences synchronously, so the token can be read right after
            // await returns.
            String token = data.getCustomerAccessTokenCreate().getCustomerAccessToken().getAccessToken();
            BelritoApplication.instance.preferences.edit().putString("accessToken", token).commit();
            done[0] = data;
        });
        AppLauncher.await(() -> done[0] != null);
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        // All CustomerProfile rows are deleted before the new one is copied, so after the commit
        // exactly one profile, for this email, is stored.
        realm.delete(com.belrito.base.model.CustomerProfile.class);
        com.belrito.base.model.CustomerProfile profile = new com.belrito.base.model.CustomerProfile();
        profile.email = email;
        // Read back from preferences, so the profile holds the token just committed, or "" if none
        // was stored.
        profile.token = BelritoApplication.instance.preferences.getString("accessToken", "");
        realm.copyToRealm(profile);
        realm.commitTransaction();
    }

    /** Saves an address for the customer, and returns it as the Storefront sent it. */
    static Storefront.MailingAddress saveAddress(String address1, String city) {
        Object[] saved = new Object[1];
        String token = BelritoApplication.instance.preferences.getString("accessToken", "");
        // Asks for the new address and any user errors; the raw customerAddress object is taken
        // from the response JSON and wrapped in a MailingAddress.
        send(Storefront.mutation(m -> m.customerAddressCreate(token, new Storefront.MailingAddressInput().setFirstName("Ada").setLastName("Byron")
                .setAddress1(address1).setCity(city).setCountry("US").setZip("10118"), q -> q.customerAddress().customerUserErrors())),
                data -> saved[0] = new Storefront.MailingAddress((JsonObject) ((JsonObject) data.get("customerAddressCreate")).get("customerAddress")));
        AppLauncher.await(() -> saved[0] != null);
        return (Storefront.MailingAddress) saved[0];
    }

    static void send(Storefront.MutationQuery mutation, java.util.function.Consumer<Storefront.Mutation> onData) {
        // The call is asynchronous; callers poll with AppLauncher.await for the value their
        // consumer writes.
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // Response data goes to the consumer without checking the response's errors, so a
                // consumer that reads a missing field fails there.
                onData.accept(response.data());
            }

            @Override
            public void onFailure(GraphError error) {
                // A transport failure throws AssertionError inside the callback rather than in the
                // test method.
                throw new AssertionError(error);
            }
        });
    }

    static CommonShippingFragment open(Intent intent) {
        CommonCheckoutActivity checkout = (CommonCheckoutActivity) AppLauncher.start(
                intent.setClass(RuntimeEnvironment.getApplication(), CommonCheckoutActivity.class));
        // The cast fails if something other than the shipping form sits in checkoutContainer.
        return (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
    }

    private static void fill(CommonShippingFragment form, String city) {
        form.nameInput.setText("Ada Byron");
        form.addressLine1Input.setText("12 Analytical Row");
        form.cityInput.setText(city);
        form.zipInput.setText("10001");
        // The country is set through selectCountry with an AddressCountry built for "US", as a
        // picker pick would.
        form.selectCountry(new com.belrito.base.model.AddressCountry(form.getContext(), "US"));
    }

    /** A form with an empty required field is refused; OK lets it be sent again. */
    @Test
    public void emptyRequiredFieldIsRefused() {
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate"));
        form.nameInput.setText("Ada Byron");
        // Only the name is filled, so the click finds empty required fields and shows the alert.
        form.continueButton.performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please fill in all the fields.", shadowOf(alert).getMessage().toString());
        // The continue button stays disabled while the alert is up.
        assertFalse(form.continueButton.isEnabled());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work queued on the main looper by the OK click before the button and loading view
        // are checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(form.continueButton.isEnabled());
        assertEquals(View.GONE, form.checkoutActivity.loadingView.getVisibility());
    }

    /** A new address is saved to the customer's account, and the screen returns. */
    @Test
    public void newAddressIsSavedToTheAccount() {
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate").putExtra("fromAccount", true));
        fill(form, "Marylebone");
        form.continueButton.performClick();
        // The activity finishes once the save has returned; the account's addresses are read after
        // that.
        AppLauncher.await(() -> form.checkoutActivity.isFinishing());
        // Matched by city and country code, since the new address's id is not known to the test.
        assertTrue(BelritoApplication.instance.customer.getAddresses().getNodes().stream()
                .anyMatch(a -> "Marylebone".equals(a.getCity()) && "US".equals(a.getCountry())));
    }

    /** An address opened for editing fills the form, and its change is saved. */
    @Test
    public void editedAddressIsChanged() {
        Storefront.MailingAddress address = saveAddress("1 Old Road", "Oldtown");
        // The address travels in the "address" extra; edit mode fills the form from it.
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressEdit").putExtra("address", address));
        assertEquals("1 Old Road", form.addressLine1Input.getText().toString());
        // The stored code "US" is shown as the country's name.
        assertEquals("United States", form.countryText.getText().toString());
        form.cityInput.setText("Newtown");
        form.continueButton.performClick();
        AppLauncher.await(() -> form.checkoutActivity.isFinishing());
        assertTrue(BelritoApplication.instance.customer.getAddresses().getNodes().stream()
                .anyMatch(a -> a.getId().equals(address.getId()) && "Newtown".equals(a.getCity())));
    }

    /** The second shipping option is picked and shown. */
    @Test
    public void secondShippingOptionIsPicked() {
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate"));
        form.secondOptionLayout.performClick();
        // Picking the second option stores index 1 on the application; indexes start at 0.
        assertEquals(1, BelritoApplication.instance.selectedShippingOption);
        assertTrue(form.secondOptionLayout.isSelected());
        assertFalse(form.firstOptionLayout.isSelected());
        // Only the picked option's container is shown.
        assertEquals(View.VISIBLE, form.secondOptionContainer.getVisibility());
        assertEquals(View.GONE, form.firstOptionContainer.getVisibility());
    }

    /** Types text into the address field's suggestions and returns the row at position once count rows are listed. */
    private static View suggest(CommonShippingFragment form, String text, int count, int position) {
        // Filtering waits for the Places answer, which the app does off the main thread.
        android.widget.Filter filter = ((android.widget.Filterable) form.addressText.getAdapter()).getFilter();
        Thread typing = new Thread(() -> filter.filter(text));
        typing.start();
        AppLauncher.await(() -> !typing.isAlive());
        AppLauncher.await(() -> form.addressText.getAdapter().getCount() == count);
        // getView gets no recycled view and a fresh FrameLayout parent, so the row for that
        // position is built new.
        return form.addressText.getAdapter().getView(position, null, new android.widget.FrameLayout(form.getContext()));
    }

    /** A typed address suggests places; the picked one fills city, province and postcode. */
    @Test
    public void placeSuggestionFillsTheAddress() {
        // The shop's ships-to list is set before the form opens and includes the US.
        BelritoApplication.instance.shipsToCountries = "US,GB";
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate"));
        View row = suggest(form, "fifth", 1, 0);
        row.findViewById(R.id.place_layout).performClick();
        // The fields fill asynchronously after the tap; a non-empty postcode is what the test
        // waits on.
        AppLauncher.await(() -> form.zipInput.getText().length() > 0);
        assertEquals("350 Fifth Avenue", form.addressText.getText().toString());
        assertEquals("New York", form.cityInput.getText().toString());
        assertEquals("10118", form.zipInput.getText().toString());
        assertEquals("United States", form.countryText.getText().toString());
    }

    /** A suggestion tapped after more typing narrowed the list picks the place its row shows. */
    @Test
    public void suggestionTappedAfterANarrowerQueryPicksItsPlace() {
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate"));
        // Keeps the second of two rows for "e"; after "fifth" leaves one row, tapping the kept row
        // must pick its own place, not the row now at that position.
        View second = suggest(form, "e", 2, 1);
        suggest(form, "fifth", 1, 0);
        second.findViewById(R.id.place_layout).performClick();
        assertEquals("10 Downing Street", form.addressText.getText().toString());
    }

    /** A save or edit result that arrives after the form was left is dropped. */
    @Test
    public void resultAfterTheFormWasLeftIsDropped() {
        // A fragment never attached to an activity serves as a form that was left. Each callback
        // gets a one-slot null result, and the test passes as long as neither call throws.
        CommonShippingFragment left = new CommonShippingFragment();
        new app.callbacks.CommonShippingResultCallback(left, null).onComplete(true, new Object[1]);
        new app.callbacks.SearchResultHandler(left, null).onComplete(true, new Object[1]);
    }

    /** A country with states has its state picked from a list. */
    @Test
    public void stateIsPickedFromTheCountrysList() {
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate"));
        // Picking the US gives the state field a list to choose from.
        form.selectCountry(new com.belrito.base.model.AddressCountry(form.getContext(), "US"));
        form.stateEditText.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The dialog's list is measured and laid out by hand so view holders exist; row 1 is the
        // second state listed.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the pick's queued main-looper work before the field and dialog are checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("New York", form.stateEditText.getText().toString());
        assertFalse(dialog.isShowing());
    }

    /** Finishing checkout opens the order-complete screen (the main screen here), told of the order. */
    @Test
    public void finishingCheckoutOpensTheOrderScreen() {
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate"));
        form.getView().findViewById(R.id.completeBtn).performClick();
        // Robolectric records the intent the finish button started on the checkout activity.
        Intent next = shadowOf(form.checkoutActivity).getNextStartedActivity();
        assertEquals(Theme7MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("order", next.getStringExtra("from"));
        // Checkout finishes itself as it starts the next screen.
        assertTrue(form.checkoutActivity.isFinishing());
    }

    /** A country picked in the country-code picker's list becomes the address's country. */
    @Test
    public void countryIsPickedFromThePicker() {
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate"));
        // The picker's click-consumer view opens its country dialog; its ids come from the hbb20
        // country-code-picker library's resources.
        form.countryCodePicker.findViewById(com.hbb20.R.id.rlClickConsumer).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(com.hbb20.R.id.editText_search)).setText("united kingdom");
        // The search text above narrows the list, so row 0 is its first match.
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(com.hbb20.R.id.recycler_countryDialog);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("GB", form.countryCode);
        // The picked code is written both to the form and to CountryPreference's static field.
        assertEquals("GB", com.belrito.base.model.CountryPreference.countryCode);
        assertEquals("United Kingdom", form.countryText.getText().toString());
        assertEquals("GB", form.country.code);
    }

    /** The form asks which countries the shop ships to; they are kept, and the picker offers only those. */
    @Test
    public void pickerOffersTheCountriesTheShopShipsTo() {
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressCreate"));
        // Waits until the ships-to list the form asked for is stored on the application.
        AppLauncher.await(() -> "US,GB,CA".equals(BelritoApplication.instance.shipsToCountries));
        // Runs remaining main-looper work so the loading view is hidden before it is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, form.checkoutActivity.loadingView.getVisibility());
        form.countryCodePicker.findViewById(com.hbb20.R.id.rlClickConsumer).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(com.hbb20.R.id.recycler_countryDialog);
        // One row per country in "US,GB,CA", so three.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** The form is pre-filled with the customer's email and the fields of the address being changed. */
    @Test
    public void formIsPrefilledFromProfileAndAddress() {
        // The address is built from raw JSON fields; countryCodeV2 "CA" sets the country and no
        // Storefront call is needed.
        JsonObject fields = com.google.gson.JsonParser.parseString("{\"id\":\"gid://shopify/MailingAddress/99\",\"firstName\":\"Ada\","
                + "\"lastName\":\"Lovelace\",\"address1\":\"1 Main St\",\"province\":\"Ontario\",\"zip\":\"M5V 2T6\","
                + "\"countryCodeV2\":\"CA\",\"phone\":\"+14165550100\"}").getAsJsonObject();
        CommonShippingFragment form = open(new Intent().putExtra("from", "addressEdit").putExtra("address", new Storefront.MailingAddress(fields)));
        // The email comes from the profile logIn stored; the address JSON has none.
        assertEquals("ada@example.com", form.emailInput.getText().toString());
        // First and last name are joined with one space into the name field.
        assertEquals("Ada Lovelace", form.nameInput.getText().toString());
        // The name field takes plain text with each word capitalised.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS, form.nameInput.getInputType());
        assertEquals("Ontario", form.provinceInput.getText().toString());
        assertEquals("M5V 2T6", form.zipInput.getText().toString());
        assertEquals("+14165550100", form.phoneInput.getText().toString());
        assertEquals("CA", form.countryCode);
        // Code "CA" is shown by name in countryInput.
        assertEquals("Canada", form.countryInput.getText().toString());
    }
}
