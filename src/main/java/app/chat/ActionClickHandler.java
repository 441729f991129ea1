/*
 * Handles a click in one of two ways chosen by kind. Kind 0 treats target as a chat item adapter
 * and item as a chat item: it adds the item's basket entry to the shared basket, then opens the
 * basket screen or warns that the basket is empty. Any other kind treats target as a view group
 * and item as a showcase item, and navigates to that item's target. Both fields are typed Object,
 * so each kind must be paired with the matching types or the casts in onClick throw.
 */
package app.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.model.ChatItem;
import com.belrito.base.model.ShowcaseItem;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

/**
 * Click listener shared by a chat basket action (kind 0) and a showcase item.
 */
public final class ActionClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ActionClickHandler(Object target, Object item, int kind) {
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
                BelritoApplication.instance.addToBasket(item.basketEntry, true);
                // The basket is checked after the add instead of assuming the add filled it. If
                // the basket is still empty, the user gets the empty-basket alert rather than an
                // empty basket screen.
                if (!BelritoApplication.instance.getBasketItems().isEmpty()) {
                    Intent intent = new Intent(adapter.context, CommonBasketActivity.class);
                    adapter.screen.startActivity(intent);
                    return;
                }
                new AlertDialogBuilder(adapter.context).showEmptyBasketAlert();
                return;
            default:
                ViewGroup viewGroup = (ViewGroup) this.target;
                ShowcaseItem showcaseItem = (ShowcaseItem) this.item;
                CommonFunctions.navigateTo(viewGroup.getContext(), showcaseItem.getTarget(), null, null, null, null, "SHOWCASE");
                return;
        }
    }
}
