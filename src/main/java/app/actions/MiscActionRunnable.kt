/*
 * Runs one of five deferred actions picked by the integer kind, casting target to the type that
 * branch expects. Kind 0 starts a messaging sync only when auto-init is enabled. Kinds 1 to 3 call
 * refresh, loadPage or sync. Every other kind asks for the CALL_PHONE permission.
 */
package app.actions

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment
import com.belrito.base.service.SyncService
import com.belrito.base.util.AlertDialogBuilder

class MiscActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val firebaseMessaging = target as FirebaseMessaging
                if (firebaseMessaging.autoInit.isEnabled()) {
                    firebaseMessaging.startSyncIfNecessary()
                }
            }
            1 -> (target as BelritoBaseActivity).refresh()
            2 -> (target as CommonLoyaltyFragment).loadPage()
            3 -> (target as SyncService).sync()
            else -> {
                // The builder's context must be an Activity, or this cast throws
                // ClassCastException.
                val activity = (target as AlertDialogBuilder).context as Activity
                // The request goes out only when no rationale is due, and 203 is the request code
                // that comes back with the permission result.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 203)
                }
            }
        }
    }
}
