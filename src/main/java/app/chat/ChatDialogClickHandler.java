/*
 * Handles a click in one of two ways chosen by kind. Kind 0 looks up a chat item's product while a
 * loading dialog is shown. Any other kind passes a showcase item's action type, value and title,
 * plus the item itself, to a showcase click helper. target and item are Object and cast per kind,
 * so a mismatched pair throws on click.
 */
package app.chat;

import android.app.AlertDialog;
import android.view.View;

import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.ProductLookupCallback;
import com.belrito.base.model.ChatItem;
import com.belrito.base.model.ShowcaseItem;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.ShowcaseClickHelper;

import java.util.Objects;

import com.shopify.graphql.support.ID;

/**
 * Click listener shared by a chat product row (kind 0) and a showcase item.
 */
public final class ChatDialogClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ChatDialogClickHandler(Object target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChatScreen.ItemAdapter adapter = (ChatScreen.ItemAdapter) this.target;
                ChatItem item = (ChatItem) this.item;
                Objects.requireNonNull(adapter);
                String productId = item.productId;
                // The loading dialog is shown before the fetch starts. It is handed to the lookup
                // callback together with the product id, so the code that handles the result can
                // close it and report on the same product.
                AlertDialog loadingDialog = CommonFunctions.createLoadingDialog(adapter.context);
                loadingDialog.show();
                SyncService.fetchProduct(new ID(productId), new ProductLookupCallback(adapter, loadingDialog, productId));
                return;
            default:
                ShowcaseClickHelper helper = (ShowcaseClickHelper) this.target;
                ShowcaseItem showcaseItem = (ShowcaseItem) this.item;
                Objects.requireNonNull(helper);
                helper.handleItemClick(showcaseItem.getActionType(), showcaseItem.getActionValue(), showcaseItem.getActionTitle(), showcaseItem);
                return;
        }
    }
}
