// Stands in for the Google Places SDK's Place (not served): a place's address components.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class Place {
    public enum Field { ADDRESS_COMPONENTS }

    private final AddressComponents addressComponents;

    public Place(List<AddressComponent> components) {
        this.addressComponents = new AddressComponents(components);
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
