package app.dispatch

import android.content.Intent

import querytext.FieldStarts

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService

import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.Query

import sdk.FeatureFlags
import querytext.QueryParts

/**
 * Holds two values that are read according to the callback being invoked:
 * settings and app id, address data and access token, or service and intent.
 */
class DispatchCallback(private val first: Any?, private val second: Any?) :
    Runnable, OnCompleteListener<Any>, Storefront.MutationQueryDefinition {

    /**
     * Swaps the arguments so the address data lands in first and the access token in second,
     * as define reads them.
     */
    constructor(accessToken: String, address: Storefront.MailingAddressInput) : this(
        address,
        accessToken
    )

    override fun run() {
        val settings = first as FetchedAppSettings?
        val appId = second as String
        if (CrashShieldHandler.isObjectCrashing(AppEventsManager::class.java)) {
            return
        }
        try {
            // App events are activated only when both the settings' codeless events and the
            // feature flag are on; null settings count as off.
            val settingsEnabled = settings != null && settings.codelessEventsEnabled
            var flagEnabled = false
            if (!CrashShieldHandler.isObjectCrashing(FeatureFlags::class.java)) {
                // A failure loading the flag is reported under FeatureFlags and leaves the flag
                // off, so activation is skipped but no error reaches the outer handler.
                try {
                    FeatureFlags.ensureLoaded()
                    flagEnabled = FeatureFlags.flag.isEnabled()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, FeatureFlags::class.java)
                }
            }
            if (settingsEnabled && flagEnabled) {
                AppEventsManager.activate(appId)
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AppEventsManager::class.java)
        }
    }

    override fun onComplete(task: Task<Any>) {
        EnhancedIntentService.finishTask(first as EnhancedIntentService, second as Intent, task)
    }

    override fun define(query: Storefront.MutationQuery) {
        second as String
        first as Storefront.MailingAddressInput
        query.startField("customerAddressCreate")
        query._queryBuilder.append("(customerAccessToken:")
        // The token is written quoted, so quotes inside it cannot break the query text.
        Query.appendQuotedString(query._queryBuilder, second.toString())
        query._queryBuilder.append(",address:")
        first.appendTo(query._queryBuilder)
        query._queryBuilder.append(')')
        query._queryBuilder.append('{')
        // Builds the selection set, customerAddress fields then customerUserErrors with code,
        // field and message; the brace after message closes customerUserErrors.
        run {
            val sink = query._queryBuilder
            sink.append("customerAddress")
            sink.append('{')
            val addressQuery = Storefront.MailingAddressQuery(sink)
            addressQuery.startField("id")
            addressQuery.startField("formattedArea")
            FieldStarts.startFour(addressQuery, "company", "address1", "address2", "province")
            FieldStarts.startFour(addressQuery, "countryCodeV2", "city", "country", "firstName")
            FieldStarts.startFour(addressQuery, "lastName", "name", "phone", "zip")
            QueryParts.append(sink, '}', ',', "customerUserErrors", '{')
            QueryParts.append(sink, "code", ',', "field", ',')
            sink.append("message").append('}')
        }
        // Closes the brace opened after the argument list.
        query._queryBuilder.append('}')
    }
}
