/*
 * Background WorkManager job that sends the welcome notification at most once. When a welcome
 * profile exists and the welcomePush preference is still false, it posts a notification that opens
 * ScanActivity with a welcomePush extra. It then stores that flag and a generated push id in
 * shared preferences. The MoEngage, Adjust and Firebase branches each read that id back, so the
 * preference writes must come before them. Each analytics branch fires only when its integration
 * is active. Later runs see the flag set and skip everything.
 */
package com.belrito.base.service

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import analytics.MoEngageTracker
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belrito.BelritoApplication
import com.belrito.base.activity.ScanActivity
import com.belrito.base.model.Integration
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.AppConfigHelper
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.FirebaseController
import com.belrito.base.util.MoEngageController
import com.belrito.base.util.NotificationHelper
import com.belrito.base.util.UserSession
import events.AnalyticsEventBuilder
import org.json.JSONObject
import tracking.TrackProperties

/**
 * Notification for welcome users
 */
class WelcomePushWorker(
    private val context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val profile = UserSession.getWelcomePushProfile()
        if (profile != null) {
            // This guard limits the welcome push to one delivery for as long as this preference
            // survives; the flag is set right after the notification is shown.
            if (!BelritoApplication.instance.sharedPreferences.getBoolean("welcomePush", false)) {
                val message = profile.message
                val title = profile.title
                val appLogo = profile.appLogo
                val intent = Intent(
                    context,
                    ScanActivity::class.java
                )
                intent.putExtra("welcomePush", true)
                NotificationHelper(context).showNotification(
                    message,
                    title,
                    intent,
                    appLogo
                )
                // commit() writes synchronously, so the flag is on disk before the tracking calls
                // run, and a rerun of the worker stops at the guard.
                BelritoApplication.instance.sharedPreferences.edit().putBoolean("welcomePush", true).commit()
                // The push id is the unique id joined as text with the current time in
                // milliseconds, so id abc at time 1700000000000 gives abc1700000000000.
                BelritoApplication.instance.sharedPreferences.edit()
                    .putString("welcomePushId", CommonFunctions.getUniqueId() + System.currentTimeMillis())
                    .commit()
                AppConfigHelper.getInstance()
                if (Integration.isKlaviyoActive()) {
                    val data = JSONObject()
                    data.put("\$event_id", "")
                    TrackProperties.trackEvent(
                        "Welcome Push Notification Sent",
                        data,
                        "https://a.klaviyo.com/client/events/?company_id="
                    )
                }
                if (MoEngageController.isActive()) {
                    val attributeDetails =
                        HashMap<String, Any?>()
                    attributeDetails["action"] =
                        "delivered"
                    attributeDetails["type"] = "welcome"
                    // The id is read back from preferences rather than kept in a local; a missing
                    // or empty value leaves pushId out of the attributes.
                    val pushId: String? = BelritoApplication.instance.sharedPreferences.getString("welcomePushId", "")
                    if (!TextUtils.isEmpty(pushId)) {
                        attributeDetails["pushId"] = pushId
                    }
                    MoEngageTracker.getInstance()
                        .trackEvent("shopneyPush", attributeDetails)
                }
                val manager = AnalyticsManager.getInstance()
                // This branch needs both an active Adjust integration and a non-null token map;
                // the map's push_notification_opened entry becomes the event token.
                if (Integration.isAdjustActive() && manager.adjustEventTokens != null) {
                    val event = AdjustEvent(
                        manager.adjustEventTokens.get(
                            "push_notification_opened"
                        )
                    )
                    // Each value is added as both a callback and a partner parameter, so both
                    // receive the same action, type and optional pushId.
                    event.addCallbackParameter("action", "delivered")
                    event.addPartnerParameter("action", "delivered")
                    event.addCallbackParameter("type", "welcome")
                    event.addPartnerParameter("type", "welcome")
                    val pushId: String? = BelritoApplication.instance.sharedPreferences.getString("welcomePushId", "")
                    if (!TextUtils.isEmpty(pushId)) {
                        event.addCallbackParameter("pushId", pushId)
                        event.addPartnerParameter("pushId", pushId)
                    }
                    Adjust.trackEvent(event)
                }
                // The Firebase event carries source shopneyPush, type welcome and pushId when
                // present, matching the MoEngage attributes.
                if (FirebaseController.isActive()) {
                    val builder = AnalyticsEventBuilder(
                        "push_notification_delivered",
                        "push_notification_delivered"
                    )
                    builder.addParam("source", "shopneyPush")
                    builder.addParam("type", "welcome")
                    val pushId: String? = BelritoApplication.instance.sharedPreferences.getString("welcomePushId", "")
                    if (!TextUtils.isEmpty(pushId)) {
                        builder.addParam("pushId", pushId)
                    }
                    builder.send(BelritoApplication.instance.applicationContext)
                }
            }
        }
        // Result.failure() is returned whether or not the notification was posted.
        return Result.failure()
    }

}
