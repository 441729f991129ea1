/*
 * Closes the alert dialog held by the given builder when clicked.
 */
package app.actions2;

import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public class DismissClickListener implements View.OnClickListener {
    public final BelritoAlertDialogBuilder builder;

    /**
     * Only the dialog builder is kept.
     */
    public DismissClickListener(ChatListAdapter adapter, BelritoAlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        this.builder.alertDialog.dismiss();
    }
}
