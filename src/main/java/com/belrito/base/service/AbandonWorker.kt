/*
 * Background WorkManager job that reads the stored abandoned-cart profile. When a profile exists
 * and the application's notification switch is on, it posts a notification whose tap opens
 * ScanActivity with an abandonCart extra set to true. The message, title and logo all come from
 * that profile.
 */
package com.belrito.base.service

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.belrito.BelritoApplication
import com.belrito.base.activity.ScanActivity
import com.belrito.base.util.NotificationHelper
import com.belrito.base.util.UserSession

/**
 * Notification for abandoned cart users
 */
class AbandonWorker(
    private val context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val profile = UserSession.getAbandonCartProfile()
        if (profile != null) {
            val message =
                profile.message
            val title =
                profile.title
            val appLogo =
                profile.appLogo
            // With notifications disabled, the profile is still read but nothing is posted.
            if (BelritoApplication.instance.notificationsEnabled) {
                val intent = Intent(
                    context,
                    ScanActivity::class.java
                )
                intent.putExtra("abandonCart", true)
                NotificationHelper(context).showNotification(
                    message,
                    title,
                    intent,
                    appLogo
                )
            }
        }
        // This is returned on every path, whether or not a notification was shown.
        return Result.failure()
    }

}
