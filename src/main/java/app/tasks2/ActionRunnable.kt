/*
 * Runs one of five deferred actions chosen by kind, casting target to the type each branch
 * expects. Kind 0 releases a preacquired DRM session once. Kind 1 refreshes the basket, and kind 2
 * answers a confirmation with "YES". Kind 3 sends a customer deletion request, reading the current
 * profile from the default Realm and the API client and base path from the application singleton.
 * Every other kind detaches the adapter from a showcase fragment's recycler view.
 */
package app.tasks2

import android.text.TextUtils
import app.callbacks.CommonProfileResultCallback
import app.confirmation.ConfirmCallback
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.fragment.CommonProfileFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import com.belrito.base.service.CustomerInfoCallback
import com.belrito.base.util.UserSession
import com.google.android.exoplayer2.drm.PreacquiredSessionReference
import io.realm.Realm
import io.swagger.client.ApiException
import io.swagger.client.api.ApplicationConfigEndpointsApi
import io.swagger.client.model.CustomerInfoRequestDto
import java.util.UUID

class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val reference = target as PreacquiredSessionReference
                // The flag makes this branch run once: a second run neither releases the session
                // again nor removes the reference twice.
                if (!reference.isReleased) {
                    // The session may be null, and the removal and the flag still happen in that
                    // case.
                    reference.session?.release(reference.eventDispatcher)
                    reference.manager.preacquiredSessionReferences.remove(reference)
                    // Set only after the release and the removal, so the flag marks that both
                    // steps have taken place.
                    reference.isReleased = true
                }
            }
            1 -> (target as CommonBasketActivity).refreshBasket()
            2 -> (target as ConfirmCallback).onResult("YES")
            3 -> {
                val fragment = (target as CommonProfileFragment)
                // The fragment is wrapped so that the deletion result reaches it through
                // CustomerInfoCallback.
                val callback = CommonProfileResultCallback(fragment)
                try {
                    // Nothing is sent without a profile, and nothing without a non-null apiBasePath.
                    val customerProfile = UserSession.currentProfile(Realm.getDefaultInstance())
                    if (customerProfile != null) {
                        val application = BelritoApplication.instance
                        val basePath = application.apiBasePath
                        if (basePath != null) {
                            val apiClient = application.apiClient
                            val applicationConfigEndpointsApi =
                                ApplicationConfigEndpointsApi(apiClient)
                            // The base path is written onto the application's shared client before
                            // the call, so it also applies to later calls made through that
                            // client.
                            apiClient.setBasePath(basePath)
                            val customerInfoRequestDto = CustomerInfoRequestDto()
                            // An empty or null id or token is left off the request instead of
                            // being sent as an empty value.
                            if (!TextUtils.isEmpty(customerProfile.getCustomerId())) {
                                customerInfoRequestDto.customerId(customerProfile.getCustomerId())
                            }
                            if (!TextUtils.isEmpty(customerProfile.getCustomerToken())) {
                                customerInfoRequestDto.customerToken(customerProfile.getCustomerToken())
                            }
                            // A new id is made for each request. It goes into the client's default
                            // headers, so it is also sent on later calls until it is replaced, and
                            // the same id is given to CustomerInfoCallback.
                            val requestUUID = UUID.randomUUID().toString()
                            applicationConfigEndpointsApi.apiClient.defaultHeaderMap
                                .put("x-shopney-request-id", requestUUID)
                            // The outcome is delivered through the callback, and only an
                            // ApiException thrown while this call is being made is caught below.
                            applicationConfigEndpointsApi.deleteCustomer(
                                customerInfoRequestDto,
                                CustomerInfoCallback(customerInfoRequestDto, requestUUID, callback)
                            )
                        }
                    }
                } catch (e: ApiException) {
                    // request failures are ignored
                }
            }
            else -> {
                val fragment = target as GroupShowcaseFragment
                // Setting the adapter to null detaches the current adapter from the recycler view.
                fragment.getRecyclerView().setAdapter(null)
            }
        }
    }
}
