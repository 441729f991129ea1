/*
 * Handles the results of place lookups. onComplete passes an address request's success flag and
 * result to AddressRunnable with action 1 on the address activity's UI thread. onSuccess fills the
 * shipping form from a fetched place. It settles the country first, because the country's province
 * flag decides where the region goes. It then fills city, province and postal code, and finally
 * starts a new autocomplete session token.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.AddressCountry;
import com.belrito.base.service.RequestCallback;

import java.util.Iterator;
import java.util.Objects;

/**
 * One class for two callbacks; owner is an AddressAdapter for onComplete and a
 * CommonShippingFragment for onSuccess.
 */
public final class PlaceCallbackListener implements RequestCallback, OnSuccessListener<Object> {
    public final Object owner;

    public PlaceCallbackListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean success, Object[] result) {
        CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) this.owner;
        adapter.outer.runOnUiThread(new AddressRunnable(adapter, success, result, 1));
    }

    @Override
    public void onSuccess(Object result) {
        CommonShippingFragment fragment = (CommonShippingFragment) this.owner;
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) result;
        Objects.requireNonNull(fragment);
        // Stays null unless a component passes the shippable-country check; the second loop reads
        // it to choose the field layout.
        AddressCountry addressCountry = null;
        // A place without address components changes no field, but a new session token is still
        // set.
        if (fetchPlaceResponse.getPlace().getAddressComponents() != null) {
            Iterator<AddressComponent> it = fetchPlaceResponse.getPlace().getAddressComponents().asList().iterator();
            while (it.hasNext()) {
                AddressComponent next = it.next();
                // A country is only taken if its short code appears in the app's shipsToCountries
                // string; a substring check, so "US" also matches inside "AUS".
                if (next.getTypes().contains("country") && !TextUtils.isEmpty(next.getShortName()) && !TextUtils.isEmpty(BelritoApplication.instance.shipsToCountries) && BelritoApplication.instance.shipsToCountries.contains(next.getShortName())) {
                    fragment.countryText.setText(next.getName());
                    addressCountry = new AddressCountry(fragment.getContext(), next.getShortName());
                    // Every qualifying country component is applied in turn, so if several qualify
                    // the last one decides the selected country.
                    fragment.selectCountry(addressCountry);
                }
            }
            // Countries with provinces get the region in the province field, others in the city field.
            Iterator<AddressComponent> regionComponents = fetchPlaceResponse.getPlace().getAddressComponents().asList().iterator();
            while (regionComponents.hasNext()) {
                AddressComponent component = regionComponents.next();
                // With no accepted country, or one without provinces, locality and
                // administrative_area_level_1 both write the city field. Whichever of those comes
                // later in the component list wins, and a component with both types counts as
                // locality.
                if (addressCountry == null || !addressCountry.hasProvinces) {
                    if (component.getTypes().contains("locality")) {
                        fragment.cityText.setText(component.getName());
                    } else if (component.getTypes().contains("administrative_area_level_1")) {
                        fragment.cityText.setText(component.getName());
                    }
                } else {
                    // For countries with provinces the two types go to separate fields, and a
                    // component carrying both types fills both fields.
                    if (component.getTypes().contains("locality")) {
                        fragment.cityText.setText(component.getName());
                    }
                    if (component.getTypes().contains("administrative_area_level_1")) {
                        fragment.provinceText.setText(component.getName());
                    }
                }
                // The postal code is copied whichever layout applies.
                if (component.getTypes().contains("postal_code")) {
                    fragment.zipCodeText.setText(component.getName());
                }
            }
        }
        BelritoApplication.instance.sessionToken = AutocompleteSessionToken.newInstance();
    }
}
