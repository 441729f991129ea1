/*
 * Handles a click on a navigation control in one of five ways, chosen by eventType. The activity
 * passed in is kept as Any and cast to the one type each branch expects. Three branches go back
 * through onBackPressed. One opens sign-up, and one starts a barcode scan.
 */
package com.belrito.base.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.zxing.integration.android.IntentIntegrator

class NavClickListener(target: Activity, val eventType: Int) :
    View.OnClickListener {

    val target: Any = target

    /*
    * NavClickListener events
    *
    * 0 -> back button click (CaptureActivityPortrait)
    * 1 -> sign up click (CommonLoginActivity)
    * 2 -> barcode scanner click (CommonSearchFilterActivity)
    * 3 -> back button click (DetailTabDescriptionActivity)
    * other -> back button click (SizeGuideActivity)
    *
    * */

    override fun onClick(v: View?) {
        when (eventType) {
            0 -> (target as CaptureActivityPortrait).onBackPressed()
            1 -> {
                val activity = target as CommonLoginActivity
                // The button is disabled before the launch so that repeat taps cannot open sign-up
                // twice. Nothing in this listener turns it back on.
                activity.signUpButton.isEnabled = false
                val intent = Intent(activity, CommonSignUpActivity::class.java)
                intent.putExtra("from", activity.from)
                // Only the serviceManager flow copies the four ids from the login screen's own
                // intent. An id that is missing there is passed on as null.
                if ("serviceManager" == activity.from) {
                    intent.putExtra("productId", activity.intent.getStringExtra("productId"))
                    intent.putExtra("categoryId", activity.intent.getStringExtra("categoryId"))
                    intent.putExtra("shopifyProductId", activity.intent.getStringExtra("shopifyProductId"))
                    intent.putExtra("shopifyVariantId", activity.intent.getStringExtra("shopifyVariantId"))
                }
                // Request code 600 lets the login screen pick out the sign-up result in
                // onActivityResult.
                activity.startActivityForResult(intent, 600)
            }
            2 -> {
                val activity = target as CommonSearchFilterActivity
                val scanner = IntentIntegrator(activity)
                // The scan runs in CaptureActivityPortrait with rotation left free.
                // IntentIntegrator starts it for a result, so the scanned code comes back to this
                // activity's onActivityResult.
                scanner.setCaptureActivity(CaptureActivityPortrait::class.java)
                scanner.setOrientationLocked(false)
                scanner.initiateScan()
            }
            3 -> (target as DetailTabDescriptionActivity).onBackPressed()
            else -> (target as SizeGuideActivity).onBackPressed()
        }
    }
}
