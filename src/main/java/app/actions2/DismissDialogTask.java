/*
 * Dismisses the dialog, then, only when openDetail is true, opens the product detail screen for
 * the product at the holder's adapter position. The product's id is passed as a one-element
 * productIdList. RecommendedDialogCallback queues this task and passes the operation's success as
 * openDetail.
 */
package app.actions2;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

public final class DismissDialogTask implements Runnable {
    public final RecommendedProductsAdapter.RecommendedProductHolder holder;
    public final AlertDialog dialog;
    public final boolean openDetail;

    @Override
    public final void run() {
        Objects.requireNonNull(holder);
        dialog.dismiss();

        if (openDetail) {
            Intent intent = new Intent(holder.adapter.context, CommonFunctions.getActivityClass("productDetail", true));
            // The position is read when the task runs, not when it was queued, so the id is taken
            // from whatever product the row holds at that moment.
            intent.putExtra("productIdList", new String[]{holder.adapter.products.get(holder.getAdapterPosition()).getProductId()});
            holder.adapter.context.startActivity(intent);
        }

    }

    public DismissDialogTask(RecommendedProductsAdapter.RecommendedProductHolder holder, AlertDialog dialog, boolean openDetail) {
        this.holder = holder;
        this.dialog = dialog;
        this.openDetail = openDetail;
    }
}
