/*
 * Handles a tap on an address suggestion. It hides the keyboard, writes the primary text into the
 * address field, closes the dropdown and clears city and postcode. It then requests the place's
 * address components with the shared session token, handing success to PlaceCallbackListener and
 * failure to the default handler.
 */
package app.actions2

import android.view.View
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.belrito.BelritoApplication
import com.belrito.base.activity.PlaceCallbackListener
import com.belrito.base.model.PlaceItem
import com.belrito.base.util.CommonFunctions
import handlers.FailureHandlers
import java.util.ArrayList
import java.util.Collections

class PlaceSuggestionClickListener(val adapter: PlaceArrayAdapter, val places: ArrayList<PlaceItem>, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val clickListener = adapter.placeItemClickListener
        // position is captured at bind time and indexes the list the row was bound from, which a
        // newer query replaces rather than changes.
        val item = places[position]
        val fragment = clickListener.fragment
        val placesClient = clickListener.placesClient
        CommonFunctions.hideKeyboard(fragment.activity)
        fragment.addressText.setText(item.primaryText)
        fragment.addressText.dismissDropDown()
        // City and postcode are cleared before the fetch, so they stay empty if it fails.
        fragment.cityText.setText("")
        fragment.postcodeText.setText("")
        // Only address components are requested.
        val fields = Collections.singletonList(Place.Field.ADDRESS_COMPONENTS)
        val placeId = item.placeId!!
        placesClient.fetchPlace(FetchPlaceRequest.builder(placeId, fields).setSessionToken(BelritoApplication.instance.sessionToken).build())
                .addOnSuccessListener(PlaceCallbackListener(fragment))
                .addOnFailureListener(FailureHandlers.DEFAULT)
    }
}
