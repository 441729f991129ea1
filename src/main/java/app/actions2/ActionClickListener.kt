/*
 * Routes a click to one of three behaviours chosen by kind, casting owner and extra to the types
 * that kind implies. A basket widget row opens the quantity picker. A profile row logs analytics
 * and starts the screen matching its type string. Any other kind selects an address in its
 * adapter. A wrong pairing of kind with owner or extra fails with a ClassCastException at click
 * time, not at construction. The account deletion branch either shows a confirmation dialog whose
 * OK button runs ActionRunnable(fragment, 3), or opens a message screen with a prefilled request
 * when the session cannot delete the account.
 */
package app.actions2

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import app.tasks2.ActionRunnable
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonLoyaltyActivity
import com.belrito.base.activity.CommonProfileDetailActivity
import com.belrito.base.activity.MultiActionClickListener
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.fragment.CommonProfileFragment
import com.shopify.buy3.Storefront.MailingAddress
import com.belrito.base.model.Integration
import com.belrito.base.activity.CommonChooseAdressActivity.AddressAdapter
import com.belrito.base.util.DialogRunClickListener
import com.belrito.base.util.AlertDialogBuilder
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.base.util.UserSession
import io.realm.Realm
import java.util.Locale

// kind selects what owner and extra hold: 0 basket widget row, 1 profile row, otherwise address row
class ActionClickListener(val owner: Any, val extra: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as BasketWidgetAdapter
                val holder = extra as BasketWidgetAdapter.BasketWidgetHolder
                // The position is read from bindingAdapterPosition at click time rather than
                // captured at bind time; the one-element string array and the "basket" tag are
                // passed as they stand.
                CommonFunctions.showQuantityPicker(adapter.context, holder.item(), holder.bindingAdapterPosition, arrayOf(""), "basket")
            }
            1 -> {
                val fragment = owner as CommonProfileFragment
                val type = extra as String
                // Analytics is logged only for the profile and loyalty types, and before any
                // navigation, so the loyalty event is recorded even when the loyalty screen is
                // then not opened.
                if ("TYPE_PROFILE" == type) {
                    AnalyticsManager.getInstance().logEvent("profile", null)
                } else if ("TYPE_LOYALTY" == type) {
                    AnalyticsManager.getInstance().logEvent("loyalty", null)
                }
                if (type == "TYPE_ADDRESS") {
                    val intent = Intent(fragment.activity, CommonChooseAdressActivity::class.java)
                    intent.putExtra("from", "MY_ACCOUNT")
                    fragment.startActivity(intent)
                } else if (type == "TYPE_LOYALTY") {
                    val context = fragment.appContext
                    // When loyalty is disabled the click does nothing beyond the analytics event;
                    // context is force-unwrapped only inside this check, so a null appContext
                    // throws only when loyalty is enabled.
                    if (Integration.isLoyaltyEnabled()) {
                        context!!.startActivity(Intent(context, CommonLoyaltyActivity::class.java))
                    }
                } else if (type == "TYPE_DELETE_ACCOUNT") {
                    // A default Realm instance is obtained on each click to read the session; the
                    // check decides between a confirmation dialog and a prefilled message asking
                    // for deletion.
                    if (UserSession.from(Realm.getDefaultInstance()).canDeleteAccount()) {
                        val context = fragment.appContext
                        val alert = AlertDialogBuilder(context)
                        // Built before the context check, so it exists even when no dialog is
                        // shown; only the OK button path runs it.
                        val onConfirm = ActionRunnable(fragment, 3)
                        // With a null context nothing is shown and the click has no visible
                        // effect.
                        if (context != null) {
                            alert.dialog = BelritoAlertDialogBuilder(context,
                                    BelritoApplication.instance.resources.getString(R.string.chat_alert_title_warning_account_deletion).uppercase(Locale.getDefault()),
                                    BelritoApplication.instance.resources.getString(R.string.chat_alert_message_warning_account_deletion), null, null,
                                    R.drawable.warning_icon, -1)
                            // The dialog is shown before its buttons are styled, and the button
                            // setup that follows is skipped for any button that is null.
                            alert.dialog.show()
                            AlertDialogBuilder.applyDialogStyle(alert.dialog, alert.context)
                            if (alert.dialog.positiveButton != null) {
                                alert.dialog.positiveButton.text = BelritoApplication.instance.resources.getString(R.string.button_title_ok).uppercase(Locale.getDefault())
                                AlertDialogBuilder.stylePositiveButton(alert.context, alert.dialog.positiveButton)
                                alert.dialog.positiveButton.setOnClickListener(DialogRunClickListener(alert, onConfirm))
                                alert.dialog.positiveButton.visibility = View.VISIBLE
                            }
                            if (alert.dialog.negativeButton != null) {
                                // Full width, wrapped height, with 8dp side margins.
                                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                params.setMargins(CommonFunctions.dpToPx(alert.context, 8), 0, CommonFunctions.dpToPx(alert.context, 8), 0)
                                alert.dialog.negativeButton.layoutParams = params
                                alert.dialog.negativeButton.visibility = View.VISIBLE
                                alert.dialog.negativeButton.text = BelritoApplication.instance.resources.getString(R.string.button_title_cancel).uppercase(Locale.getDefault())
                                AlertDialogBuilder.styleNegativeButton(alert.context, alert.dialog.negativeButton)
                                // Cancel gets its own listener with action code 3 on the alert,
                                // separate from the OK runnable.
                                alert.dialog.negativeButton.setOnClickListener(MultiActionClickListener(alert, 3))
                            }
                        }
                    } else {
                        val intent = Intent(fragment.appContext, MessageScreenActivity::class.java)
                        intent.putExtra("subject", fragment.getString(R.string.message_account_delete_subject))
                        intent.putExtra("content", fragment.getString(R.string.message_account_delete_body))
                        // The type extra is passed exactly as spelled, so whatever reads it must
                        // match this string.
                        intent.putExtra("type", "account_delation")
                        fragment.startActivity(intent)
                    }
                } else {
                    // Every type not handled above, including TYPE_PROFILE, goes to the detail
                    // screen with the type forwarded as from.
                    val intent = Intent(fragment.activity, CommonProfileDetailActivity::class.java)
                    intent.putExtra("from", type)
                    fragment.startActivity(intent)
                }
            }
            else -> {
                // Any kind other than 0 or 1 lands here, so an unexpected kind value is treated as
                // an address row.
                val holder = owner as AddressAdapter.AddressViewHolder
                val item = extra as MailingAddress
                // holder.position is read at click time, not when the listener was created.
                holder.adapter.select(item, holder.position)
            }
        }
    }
}
