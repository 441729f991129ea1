package g3

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.belrito.BelritoApplication
import com.belrito.base.activity.BranchActivity
import com.belrito.base.activity.ScanActivity
import com.belrito.base.service.SyncRunnable
import com.belrito.base.service.SyncService
import com.belrito.base.util.FilterCallback
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONException
import org.json.JSONObject

// Shared callback over one target: a Branch link's parameters, the dropped-event log cleared on a store's
// database, and a sync result.
class BranchLinkSyncCallback(@JvmField val target: Any) : SQLiteEventStore.Function<Any?, Any?>, Branch.BranchReferralInitListener, FilterCallback {
    /**
     * Only error picks the branch; with no error, referringParams must be non-null or the !! below
     * throws NullPointerException.
     */
    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        // As a Branch listener, the target must be a BranchActivity.
        val activity = target as BranchActivity
        if (error == null) {
            try {
                val scanIntent = Intent(activity, ScanActivity::class.java)
                when {
                    // Keys are tried in this order, and only the first present one sets launchUrl
                    // and deepLinkUrl.
                    referringParams!!.has("\$android_deeplink_path") -> {
                        scanIntent.putExtra("launchUrl", referringParams["\$android_deeplink_path"].toString())
                        BelritoApplication.instance.deepLinkUrl = referringParams["\$android_deeplink_path"].toString()
                    }
                    referringParams.has("\$deeplink_path") -> {
                        scanIntent.putExtra("launchUrl", referringParams["\$deeplink_path"].toString())
                        BelritoApplication.instance.deepLinkUrl = referringParams["\$deeplink_path"].toString()
                    }
                    referringParams.has("\$canonical_url") -> {
                        scanIntent.putExtra("launchUrl", referringParams["\$canonical_url"].toString())
                        BelritoApplication.instance.deepLinkUrl = referringParams["\$canonical_url"].toString()
                    }
                }
                // ScanActivity starts even when none of the keys exist, then without a launchUrl
                // extra.
                activity.startActivity(scanIntent)
                activity.finish()
            } catch (e: JSONException) {
                Log.i("BRANCH SDK catch", "" + e.localizedMessage)
                activity.finish()
                // finish() runs before the rethrow, so the activity closes even though the JSON
                // error escapes as a RuntimeException.
                throw RuntimeException(e)
            }
            // Reached only when no exception was thrown.
            Log.i("BRANCH SDK", referringParams.toString())
        } else {
            Log.i("BRANCH SDK", error.message)
        }
    }

    // Clears the dropped-event log and stamps the time of the last metrics upload.
    override fun apply(input: Any?): Any? {
        // The casts assume a SQLiteEventStore target and a SQLiteDatabase input; any other type
        // throws ClassCastException.
        val store = target as SQLiteEventStore
        val database = input as SQLiteDatabase
        // Clears the dropped events first, then stamps the upload time, both on the database
        // passed in.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The time from the store's wall clock is appended straight into the SQL text as a number.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.wallClock.getTime()).execute()
        // Always null; callers get nothing back from this function.
        return null
    }

    override fun onResult(success: Boolean) {
        val handler = Handler(Looper.getMainLooper())
        // Always queued on the main looper, whatever thread calls onResult.
        handler.post(SyncRunnable(target as SyncService, success))
    }
}
