/*
 * Moves the completion of a recommended-product operation onto the UI thread. There
 * DismissDialogTask closes the dialog and, only when success is true, opens that product's detail
 * screen. The holder's adapter context must be the base activity, or the cast throws.
 */
package app.actions2;

import android.app.AlertDialog;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.util.FilterCallback2;

public final class RecommendedDialogCallback implements FilterCallback2 {
    public final RecommendedProductsAdapter.RecommendedProductHolder holder;
    public final AlertDialog dialog;

    @Override
    public final void onComplete(boolean success) {
        ((BelritoBaseActivity)holder.adapter.context).runOnUiThread(new DismissDialogTask(holder, dialog, success));

    }

    public RecommendedDialogCallback(RecommendedProductsAdapter.RecommendedProductHolder holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
