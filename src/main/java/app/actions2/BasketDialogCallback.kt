package app.actions2

import android.app.AlertDialog
import com.belrito.base.activity.DialogActionRunnable
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.util.FilterCallback2

/**
 * Completion may arrive off the main thread, so the basket update is posted to the UI thread;
 * adapter.context must be a BelritoBaseActivity.
 */
class BasketDialogCallback(val adapter: BasketWidgetAdapter, val dialog: AlertDialog?, val holder: BasketWidgetAdapter.BasketWidgetHolder) : FilterCallback2 {
    override fun onComplete(success: Boolean) {
        (adapter.context as BelritoBaseActivity).runOnUiThread(DialogActionRunnable(dialog!!, success, holder, adapter))
    }
}
