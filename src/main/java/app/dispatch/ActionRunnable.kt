/*
 * Runs one action on a single target object, picked by requestId, so that it can be posted as a
 * Runnable. Each branch casts the target to the type it needs, so a mismatched pair throws
 * ClassCastException. Only branch 0 sends its failures to the crash shield; the other branches let
 * exceptions reach the caller.
 */
package app.dispatch

import com.belrito.R
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.util.AlertDialogBuilder

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import java.util.Locale

// requestId selects which action is run on intent.
class ActionRunnable(
    private val intent: Any,
    private val requestId: Int
) : Runnable {
    override fun run() {
        // Any requestId other than 0 to 3, including negatives, falls through to the shipping
        // update.
        when (requestId) {
            0 -> {
                val actionHandler: ActionHandler = intent as ActionHandler
                // Errors from the handler go to the crash shield rather than being thrown, and
                // nothing runs while the shield holds ActionHandler as crashing.
                if (!CrashShieldHandler.isObjectCrashing(ActionHandler::class.java)) {
                    try {
                        actionHandler.handle()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ActionHandler::class.java)
                    }
                }
            }
            // Both strings come from the activity, and the button title is uppercased in the
            // device's default locale.
            1 -> AlertDialogBuilder(intent as CommonBasketActivity).showMessage(
                intent.getString(R.string.application_alert_message_discount_empty),
                intent.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                null,
                false
            )
            // The !! throws NullPointerException if sendButton is null.
            2 -> {
                (intent as ChatScreen).sendButton!!.isActivated = false
            }
            // The !! throws if the fragment currently has no activity.
            3 -> {
                (intent as CommonEditProfileFragment).activity!!.finish()
            }
            else -> {
                (intent as CommonShippingFragment).updateShipping()
            }
        }
    }
}
