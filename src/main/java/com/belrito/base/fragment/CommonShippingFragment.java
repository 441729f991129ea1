/*
 * Drives the shipping form of checkout. onCreateView binds the fields, wires address suggestions
 * from a Places client and fills the form, then loadShipsToCountries limits the country picker to
 * the countries the shop ships to. onContinue checks the required fields and posts
 * DispatchRunnable, and proceed builds a MailingAddressInput from the form. When address is null
 * proceed creates a new address, and otherwise it updates the existing one. It then reloads the
 * customer's e-mail and addresses before calling the result handler chosen for that case.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.DispatchRunnable;
import com.belrito.base.activity.MultiActionRunnable;
import com.belrito.base.activity.MultiCallbackAdapter;
import com.belrito.base.activity.MultiResultCallback;
import com.belrito.base.activity.MultiClickListener;
import com.belrito.base.model.AddressCountry;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.service.RequestCallback;
import com.belrito.base.util.UserSession;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.Input;
import com.hbb20.CountryCodePicker;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.Storefront;

import app.actions2.PlaceArrayAdapter;
import app.callbacks.CommonShippingPlacesHolder;
import app.callbacks.CommonShippingResultCallback;
import app.callbacks.SearchResultHandler;
import app.callbacks.ShippingStateClickListener;
import app.dispatch.DispatchCallback;
import io.realm.Realm;

/**
 * The shipping page of checkout: the customer's address form, with address suggestions, the
 * shipping option, and a continue button that saves the address to the customer's account
 * (Storefront customerAddressCreate, or customerAddressUpdate for an edited address).
 */
public class CommonShippingFragment extends Fragment {
    /**
     * Set in onAttach; the cast throws if the host is not a CommonCheckoutActivity.
     */
    public CommonCheckoutActivity checkoutActivity;
    public Storefront.Customer customer;
    /** The address being changed, or null for a new one. */
    public Storefront.MailingAddress address;

    public EditText emailInput;
    public EditText nameInput;
    public AutoCompleteTextView addressText;
    public AutoCompleteTextView addressLine1Input;
    public EditText addressLine2Input;
    public EditText cityText;
    public EditText cityInput;
    public EditText provinceText;
    public EditText provinceInput;
    public EditText stateEditText;
    public EditText zipCodeText;
    public EditText postcodeText;
    public EditText zipInput;
    public TextView countryText;
    public EditText countryInput;
    public EditText phoneInput;
    public CountryCodePicker countryCodePicker;
    /**
     * countryCode is what proceed sends as the country, and only selectCountry sets it.
     */
    public String countryCode;
    public String countryName;
    public AddressCountry country;
    public View continueButton;
    public View firstOptionLayout;
    public View secondOptionLayout;
    public TextView firstOptionText;
    public TextView secondOptionText;
    public View firstOptionContainer;
    public View secondOptionContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkoutActivity = (CommonCheckoutActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipping, container, false);
        customer = BelritoApplication.instance.customer;
        // The address comes from the activity's intent extra "address"; when the extra is absent,
        // the form adds a new address instead of editing one.
        address = (Storefront.MailingAddress) requireActivity().getIntent().getSerializableExtra("address");
        emailInput = view.findViewById(R.id.emailEt);
        nameInput = view.findViewById(R.id.nameEt);
        // Several fields share one widget: addressText and addressLine1Input, cityText and
        // cityInput, the three province fields, the three zip fields, and countryText and
        // countryInput. Text set through one of them is read through the others.
        addressText = addressLine1Input = view.findViewById(R.id.addressEt);
        addressLine2Input = view.findViewById(R.id.address2Et);
        cityText = cityInput = view.findViewById(R.id.cityEt);
        provinceText = provinceInput = stateEditText = view.findViewById(R.id.provinceEt);
        zipCodeText = postcodeText = zipInput = view.findViewById(R.id.zipEt);
        countryText = countryInput = view.findViewById(R.id.countryEt);
        phoneInput = view.findViewById(R.id.phoneEt);
        countryCodePicker = view.findViewById(R.id.countryCodePicker);
        countryCodePicker.setOnCountryChangeListener(new MultiCallbackAdapter(this));
        continueButton = view.findViewById(R.id.continueBtn);
        firstOptionLayout = view.findViewById(R.id.firstOptionLayout);
        secondOptionLayout = view.findViewById(R.id.secondOptionLayout);
        firstOptionText = view.findViewById(R.id.firstOptionTv);
        secondOptionText = view.findViewById(R.id.secondOptionTv);
        firstOptionContainer = view.findViewById(R.id.firstOptionContainer);
        secondOptionContainer = view.findViewById(R.id.secondOptionContainer);

        // A new Places client is made each time the view is created, and the suggestion adapter
        // and CommonShippingPlacesHolder share it.
        PlacesClient placesClient = Places.createClient(requireContext());
        addressText.setAdapter(new PlaceArrayAdapter(requireActivity(), requireContext(), R.layout.item_place,
                placesClient, new CommonShippingPlacesHolder(this, placesClient)));
        // The first option starts out selected; only the second option gets a click listener here.
        setSelectedStyle(firstOptionLayout, firstOptionText);
        secondOptionLayout.setOnClickListener(new MultiClickListener(this, 3));
        // The complete button is handled by the checkout activity, not by this fragment.
        view.findViewById(R.id.completeBtn).setOnClickListener(new MultiClickListener(checkoutActivity, 1));
        continueButton.setOnClickListener(v -> onContinue());
        // The email, and the fields of an address being changed, are written into the form.
        new app.tasks2.DispatchRunnable(this, address == null ? null : formData(address), 2).run();
        // Runs after the form is filled, and makes the activity's loading view visible before the
        // query is sent.
        loadShipsToCountries();
        return view;
    }

    /** Asks the Storefront for the countries the shop ships to; MultiResultCallback keeps and shows them. */
    private void loadShipsToCountries() {
        RequestCallback callback = new MultiResultCallback(this, 1);
        checkoutActivity.loadingView.setVisibility(View.VISIBLE);
        BelritoApplication.instance.getGraphClient().queryGraph(Storefront.query(q -> q.shop(s -> s.shipsToCountries())))
                .enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                        // The shop is read as raw JSON under "shop". Without it, the callback gets
                        // the formatted error message instead of a Shop.
                        JsonObject shop = response.data() == null ? null : (JsonObject) response.data().get("shop");
                        callback.onComplete(shop != null, new Object[] {shop == null ? response.formatErrorMessage() : new Storefront.Shop(shop)});
                    }

                    @Override
                    public void onFailure(GraphError error) {
                        // On a request failure, the callback's single item is the error message.
                        callback.onComplete(false, new Object[] {error.getMessage()});
                    }
                });
    }

    /** The picker offers only the countries (codes, comma-separated) that the shop ships to. */
    public void showText(String countryCodes) {
        countryCodePicker.setCustomMasterCountries(countryCodes);
    }

    /** The fields of an address being changed, as DispatchRunnable writes them into the form. */
    private static Storefront.MailingAddressInput formData(Storefront.MailingAddress address) {
        Storefront.MailingAddressInput data = new Storefront.MailingAddressInput();
        data.setFirstNameInput(input(address.getFirstName()));
        data.setLastNameInput(input(address.getLastName()));
        data.setAddress1Input(input(address.getAddress1()));
        data.setAddress2Input(input(address.getAddress2()));
        data.setCityInput(input(address.getCity()));
        data.setProvinceInput(input(address.getProvince()));
        data.setZipInput(input(address.getZip()));
        // The country goes in as its code from getCountryCodeV2, not as its name.
        data.setCountryInput(input(address.getCountryCodeV2()));
        data.setPhoneInput(input(address.getPhone()));
        return data;
    }

    private static Input<String> input(String value) {
        // A null value becomes a null Input rather than an Input holding null, so that field is
        // left unset.
        return value == null ? null : Input.value(value);
    }

    /** A form with an empty required field is refused with an alert; a full one is sent. */
    void onContinue() {
        // The button is disabled and the loading view is shown before the check runs.
        continueButton.setEnabled(false);
        checkoutActivity.loadingView.setVisibility(View.VISIBLE);
        for (TextView required : new TextView[] {nameInput, addressLine1Input, cityInput, zipInput, countryInput}) {
            if (TextUtils.isEmpty(required.getText().toString().trim())) {
                requireActivity().runOnUiThread(new MultiActionRunnable(this, 2));
                return;
            }
        }
        // Only a form with every required field filled reaches DispatchRunnable.
        requireActivity().runOnUiThread(new DispatchRunnable(this, 1));
    }

    public Context getHostContext() {
        return checkoutActivity;
    }

    public com.belrito.base.activity.BelritoBaseActivity getBaseActivity() {
        return checkoutActivity;
    }

    /** The country of the address: its code, its name in the form. */
    public void selectCountry(AddressCountry country) {
        this.country = country;
        // proceed sends countryCode; countryName is only shown in the form.
        countryCode = country.code;
        countryName = country.name;
        countryText.setText(countryName);
        // A country with states has its state picked from a list.
        stateEditText.setFocusable(!country.hasProvinces);
        // A focusable state of false stops typing in the state field, so for a country with states
        // the list opened by the listener is the only way to fill it. A country without states can
        // be typed into again, and its listener is cleared by passing null.
        stateEditText.setOnClickListener(country.hasProvinces ? new ShippingStateClickListener(this, country, 0) : null);
    }

    /** The customer's e-mail, once it is known, goes into the form. */
    public void onEmailReceived(String email) {
        emailInput.setText(email);
    }

    /** Sends the form's address, as the continue button does once the form is checked. */
    public void updateShipping() {
        // updateShipping skips the required-field check in onContinue and sends the form as it
        // stands.
        proceed();
    }

    public void setCountry(AddressCountry country) {
        selectCountry(country);
    }

    public void setSelectedStyle(View layout, TextView text) {
        layout.setSelected(true);
    }

    public void setUnselectedStyle(View layout, TextView text) {
        layout.setSelected(false);
    }

    /** Sends the address to the customer's account; the result reaches the save or edit task. */
    public void proceed() {
        String token = BelritoApplication.instance.preferences.getString("accessToken", "");
        // The name is split at the first run of spaces: "Ann Marie Lee" gives first name "Ann" and
        // last name "Marie Lee", while "Cher" gives "Cher" and an empty last name.
        String[] name = nameInput.getText().toString().trim().split("\\s+", 2);
        Storefront.MailingAddressInput input = new Storefront.MailingAddressInput()
                .setFirstName(name[0]).setLastName(name.length > 1 ? name[1] : "")
                .setAddress1(addressLine1Input.getText().toString().trim())
                .setAddress2(addressLine2Input.getText().toString().trim())
                .setCity(cityInput.getText().toString().trim())
                .setProvince(provinceInput.getText().toString().trim())
                .setZip(zipInput.getText().toString().trim())
                .setCountry(countryCode)
                .setPhone(phoneInput.getText().toString().trim());
        // The stored profile is looked up now and handed to whichever callback is built next.
        CustomerProfile profile = UserSession.findUser(Realm.getDefaultInstance());
        // A new address reports to CommonShippingResultCallback and an edited one to
        // SearchResultHandler. The same test on address also picks the mutation and the payload
        // key below.
        RequestCallback callback = address == null ? new CommonShippingResultCallback(this, profile) : new SearchResultHandler(this, profile);
        GraphClient client = BelritoApplication.instance.getGraphClient();
        MutationGraphCall call = address == null
                ? client.mutateGraph(Storefront.mutation(new DispatchCallback(token, input)))
                : client.mutateGraph(Storefront.mutation(m -> m.customerAddressUpdate(token, address.getId(), input, q -> q.customerUserErrors())));
        call.enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // The payload is read as raw JSON under the field name of the mutation that was
                // sent.
                JsonObject payload = response.data() == null ? null
                        : (JsonObject) response.data().get(address == null ? "customerAddressCreate" : "customerAddressUpdate");
                // With no user errors the address is saved, and the callback is called only after
                // the customer has been reloaded.
                if (payload != null && payload.getAsJsonArray("customerUserErrors").size() == 0) {
                    loadCustomer(token, callback);
                } else {
                    // Otherwise the callback gets the first user error's message, or null when
                    // there was no payload.
                    callback.onComplete(false, new Object[] {payload == null ? null
                            : payload.getAsJsonArray("customerUserErrors").get(0).getAsJsonObject().get("message").getAsString()});
                }
            }

            @Override
            public void onFailure(GraphError error) {
                callback.onComplete(false, new Object[] {error.getMessage()});
            }
        });
    }

    /** Loads the customer with their addresses after a change, and hands it to callback. */
    private void loadCustomer(String token, RequestCallback callback) {
        // Only the e-mail and the addresses are requested, so the Customer handed on carries just
        // those fields.
        BelritoApplication.instance.getGraphClient().queryGraph(Storefront.query(q -> q.customer(token, c -> c.email().addresses())))
                .enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                        Storefront.Customer customer = response.data() == null ? null : response.data().getCustomer();
                        // Success means a non-null customer, and that customer, possibly null, is
                        // the single item passed on.
                        callback.onComplete(customer != null, new Object[] {customer});
                    }

                    @Override
                    public void onFailure(GraphError error) {
                        callback.onComplete(false, new Object[] {error.getMessage()});
                    }
                });
    }
}
