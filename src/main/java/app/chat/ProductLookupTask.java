/*
 * Finishes a product lookup started from a chat row. It always dismisses the loading dialog first.
 * If the product was found, it opens the product detail screen for the id; otherwise it shows a
 * no-product message with an OK button.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.Intent;
import com.belrito.R;

import com.belrito.base.activity.chat.ProductLookupCallback;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

public final class ProductLookupTask implements Runnable {
    public final ProductLookupCallback callback;
    public final AlertDialog dialog;
    public final boolean found;
    public final String productId;

    public ProductLookupTask(ProductLookupCallback callback, AlertDialog dialog, boolean found, String productId) {
        this.callback = callback;
        this.dialog = dialog;
        this.found = found;
        this.productId = productId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(callback);
        dialog.dismiss();
        if (found) {
            Intent intent = new Intent(callback.itemAdapter.context, CommonFunctions.getActivityClass("productDetail", true));
            // The detail screen receives the id twice: once alone and once as a one-element list.
            // For example, id p becomes productId p and productIdList [p].
            String[] productIds = {productId};
            intent.putExtra("productId", productId);
            intent.putExtra("productIdList", productIds);
            callback.itemAdapter.screen.startActivity(intent);
            return;
        }
        new AlertDialogBuilder(callback.itemAdapter.context).showMessage(callback.itemAdapter.screen.getString(R.string.chat_application_alert_message_no_product), callback.itemAdapter.screen.getString(R.string.button_title_ok), null, false);
    }
}
