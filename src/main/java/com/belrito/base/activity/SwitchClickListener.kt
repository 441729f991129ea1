/*
 * Acts as one click listener for four unrelated uses. clickType decides how the two untyped
 * arguments are cast and what the click does. Types 0 and 1 open a link in
 * CommonShowcaseUrlActivity, and type 2 closes a dialog and runs an action later. Any other type
 * starts CaptureActivityPortrait.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.fragment.CommonShowcaseFragment
import com.belrito.base.model.ChatMessage
import com.belrito.base.model.ProductDetailLink
import com.belrito.base.model.ShowcaseComponent
import com.belrito.base.util.AlertDialogBuilder

class SwitchClickListener(
    val firstArg: Any,
    val secondArg: Any,
    val clickType: Int
) : View.OnClickListener {

    /**
     * Each branch casts firstArg and secondArg to the types its clickType expects, and a mismatch
     * throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                // BaseProductDetailActivity type
                val link = firstArg as ProductDetailLink
                val activity = secondArg as BaseProductDetailActivity
                BaseProductDetailActivity.run {
                    val url = link.getUrl()
                    // A link without a URL makes the click do nothing. Otherwise the page opens
                    // with the "pendingTransation" extra set to "bottom".
                    if (url != null) {
                        val intent = Intent(activity.getContext(), CommonShowcaseUrlActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("pendingTransation", "bottom")
                        activity.getContext().startActivity(intent)
                    }
                }
            }
            1 -> {
                // ChatScreen.ChatAdapter type
                val chatAdapter = firstArg as ChatScreen.ChatAdapter

                val message: ChatMessage = secondArg as ChatMessage
                chatAdapter.run {
                    val url: String? = message.url
                    if (url != null) {
                        val intent = Intent(context, CommonShowcaseUrlActivity::class.java)
                        intent.putExtra("url", url)
                        // Started through the adapter's outer, with the intent built on the
                        // adapter's context. A null message URL does nothing.
                        outer.startActivity(intent)
                    }
                }
            }
            2 -> {
                // AlertDialogBuilder type: dismisses the dialog, then runs the action after a short delay
                val builder = firstArg as AlertDialogBuilder
                val action = secondArg as Runnable
                builder.dialog.alertDialog.dismiss()
                // Handler() binds to the looper of the thread running onClick, so the action runs
                // there 500 ms after the dismiss.
                Handler().postDelayed({ action.run() }, 500L)
            }
            else -> {
                // ViewGroup type
                val viewGroup = firstArg as ViewGroup
                val component: ShowcaseComponent = secondArg as ShowcaseComponent
                val context = viewGroup.context
                // The scan target is stored in CommonShowcaseFragment's static field before the
                // capture screen starts through that fragment's shared launcher.
                CommonShowcaseFragment.scanTarget = component.getScanTarget()
                val intent = Intent(context, CaptureActivityPortrait::class.java)
                CommonShowcaseFragment.captureLauncher.launch(intent)
            }
        }
    }
}
