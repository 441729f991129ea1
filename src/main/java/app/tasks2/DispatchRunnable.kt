/*
 * Runs one of five deferred deliveries chosen by kind, with target as the receiver and payload as
 * the data. Kind 0 tells a listener that DRM keys loaded, passing the dispatcher's window index
 * and media period id. Kind 1 reports a disabled renderer with its decoder counters. Kind 2 fills
 * a shipping form from a mailing address. Kind 3 opens a product detail for the payload string,
 * and every other kind passes an internal event to EventReceiver.receive. Casts follow kind alone,
 * so a target or payload of the wrong type fails with ClassCastException.
 */
package app.tasks2

import android.text.InputType
import android.text.TextUtils
import app.events.RendererEventListener
import com.belrito.BelritoApplication
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.TolstoyFragment
import com.belrito.base.model.AddressCountry
import com.belrito.base.model.CountryPreference
import com.belrito.base.model.CustomerProfile
import com.belrito.base.util.UserSession
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.shopify.buy3.Storefront
import com.uxcam.internals.EventReceiver
import com.uxcam.internals.InternalEvent
import io.realm.Realm

class DispatchRunnable(val target: Any?, val payload: Any?, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as DrmSessionEventListener.EventDispatcher
                (payload as DrmSessionEventListener).onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
            1 -> {
                val dispatcher = target as RendererEventListener.Dispatcher
                val decoderCounters = payload as DecoderCounters
                // acquiring the lock makes updates from other threads visible
                synchronized(decoderCounters) { }
                dispatcher.listener.onDisabled(decoderCounters)
            }
            2 -> {
                val fragment = target as CommonShippingFragment
                val data = payload as Storefront.MailingAddressInput?
                val customerProfile: CustomerProfile? = UserSession.currentProfile(Realm.getDefaultInstance())
                // A guest, a missing profile or a profile with an empty email falls back to the
                // stored "email" preference, and otherwise the profile email is used. With neither
                // available the field gets the empty string.
                var email: String? = ""
                if (BelritoApplication.instance.guestMode || customerProfile == null || TextUtils.isEmpty(customerProfile.getEmail())) {
                    if (!BelritoApplication.instance.preferences.getString("email", "")
                            .equals("")) {
                        email = BelritoApplication.instance.preferences.getString("email", "")
                    }
                } else {
                    email = customerProfile.getEmail()
                }
                // The email is set even when data is null, while every other field is filled only
                // from a non-null address.
                fragment.emailInput.setText(email)
                if (data != null) {
                    // A field is written only when its input wrapper is present, and a present
                    // wrapper with a null value still passes null to setText.
                    data.address1Input?.let {
                        fragment.addressLine1Input.setText(it.value as CharSequence?)
                    }
                    data.address2Input?.let {
                        fragment.addressLine2Input.setText(it.value as CharSequence?)
                    }
                    data.cityInput?.let {
                        fragment.cityInput.setText(it.value as CharSequence?)
                    }
                    data.countryInput?.let {
                        it.value?.let {
                            // The code is stored on the fragment and in CountryPreference before
                            // any widget is updated.
                            val code = it as String
                            fragment.countryCode = code
                            CountryPreference.countryCode = code
                            // Only the copy passed to AddressCountry has the dotted capital İ
                            // replaced by I, and the stored code keeps the original character.
                            fragment.selectCountry(AddressCountry(fragment.context, code.replace(
                                "İ",
                                "I"
                            )))
                            // The picker is set from the stored code and the shown name is read
                            // back from it, so the country field displays the picker's name rather
                            // than the raw code.
                            fragment.countryCodePicker.setDefaultCountryUsingNameCode(fragment.countryCode)
                            fragment.countryName = fragment.countryCodePicker.getDefaultCountryName()
                            fragment.countryInput.setText(fragment.countryName as CharSequence?)
                        }
                    }
                    data.zipInput?.let {
                        fragment.zipInput.setText(it.value as CharSequence?)
                    }
                    // The name is filled only when both name inputs exist. Their values are joined
                    // with one space, so "A" and "B" give "A B", and a null value prints as
                    // "null".
                    if (!(data.firstNameInput == null || data.lastNameInput == null)) {
                        // Capitalizes the first letter of each word typed into the name field.
                        fragment.nameInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        fragment.nameInput.setText(
                            String.format(
                                "%s %s",
                                *arrayOf<Any?>(data.firstNameInput!!.value, data.lastNameInput!!.value)
                            )
                        )
                    }
                    data.provinceInput?.let {
                        fragment.provinceInput.setText(it.value as CharSequence?)
                    }
                    data.phoneInput?.let {
                        fragment.phoneInput.setText(it.value as CharSequence?)
                    }
                }
            }
            3 -> {
                val fragment = target as TolstoyFragment
                // A null payload throws NullPointerException at the not-null assertion.
                fragment.openProductDetail((payload as String?)!!)
            }
            else -> {
                // The payload is passed to receive unchanged, including when it is null.
                EventReceiver.receive(target as EventReceiver, payload as InternalEvent?)
            }
        }
    }
}
