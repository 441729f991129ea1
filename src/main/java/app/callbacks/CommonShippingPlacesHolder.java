/*
 * Holds a shipping fragment together with a Places client in one object. It has no behaviour, only
 * two final fields set by the constructor.
 */
package app.callbacks;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.belrito.base.fragment.CommonShippingFragment;

public final class CommonShippingPlacesHolder {
    public final CommonShippingFragment fragment;
    public final PlacesClient placesClient;


    public CommonShippingPlacesHolder(CommonShippingFragment fragment, PlacesClient placesClient) {
        this.fragment = fragment;
        this.placesClient = placesClient;
    }
}
