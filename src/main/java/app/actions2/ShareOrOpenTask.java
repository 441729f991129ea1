/*
 * One Runnable with two jobs, chosen by which constructor was used and stored in mode; the untyped
 * fields change meaning with the mode. Mode 0 serves the basket: it hides the loading overlay,
 * writes the product id into the first slot of the caller's array, records a "cart" item view for
 * the cart item found in the default Realm, and opens product detail. Mode 1 shares: it builds a
 * plain-text send intent and shows a chooser for it.
 */
package app.actions2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

public final class ShareOrOpenTask implements Runnable {
    public final int mode;

    /**
     * In mode 0 first is the basket adapter and second the id array; in mode 1 they are the cart
     * item and the context.
     */
    public final Object first;
    public final Object second;
    public final String text;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonBasketAdapter basketAdapter = (CommonBasketAdapter) first;
                String[] productIdList = (String[]) second;
                String productId = text;
                basketAdapter.loadingLayout.setVisibility(View.GONE);
                // The array must have at least one slot. It is written in place, so the caller's
                // array holds the id as well.
                productIdList[0] = productId;
                CartItem item = UserSession.findCartItem(io.realm.Realm.getDefaultInstance(), productId);
                AppConfigHelper.getInstance().trackItemView(item, "cart");
                Intent detailIntent = new Intent(basketAdapter.context, CommonFunctions.getActivityClass("productDetail", true));
                detailIntent.putExtra("productId", productId);
                detailIntent.putExtra("productIdList", productIdList);
                // Position 0 points at the slot where the id was just written.
                detailIntent.putExtra("position", 0);
                basketAdapter.context.startActivity(detailIntent);
            break;
            case 1:
                CartItem cartItem = (CartItem) first;
                Context context = (Context) second;
                try {
                    String shareText = text;
                    // A null share text becomes an empty string before it is used.
                    if (text == null) {
                        shareText = "";
                    }

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The text extra is added only when the cart item has a share URL; without one
                    // the chooser opens with no text.
                    if (cartItem.getShareUrl() != null) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    }

                    shareIntent.setType("text/plain");
                    context.startActivity(Intent.createChooser(shareIntent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
                } catch (Exception e) {
                }
            break;
        }
    }

    public ShareOrOpenTask(CommonBasketAdapter adapter, String[] productIdList, String productId) {
        mode = 0;
        this.first = adapter;
        this.second = productIdList;
        this.text = productId;
    }

    public ShareOrOpenTask(String shareText, CartItem cartItem, Context context) {
        mode = 1;
        this.text = shareText;
        this.first = cartItem;
        this.second = context;
    }
}
