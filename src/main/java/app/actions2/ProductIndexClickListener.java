/*
 * Handles a tap on a basket list entry. When the adapter is not loading, it shows the activity's
 * progress layout, marks featured items as not fetched and asks ApiClient2 to update the cart with
 * that entry's item type. BasketResultCallback handles the reply.
 */
package app.actions2;

import android.view.View;

import com.belrito.base.activity.BasketResultCallback;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.ApiClient2;

public final class ProductIndexClickListener implements View.OnClickListener {
    public final CommonBasketAdapter adapter;
    public final int position;

    public ProductIndexClickListener(CommonBasketAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        View loadingLayout = adapter.loadingLayout;
        if (loadingLayout == null || loadingLayout.getVisibility() != View.VISIBLE) {
            // The adapter's context must be a CommonBasketActivity, or this cast throws.
            CommonBasketActivity basketActivity = (CommonBasketActivity) adapter.context;
            basketActivity.progressLayout.setVisibility(View.VISIBLE);
            // The item type is read from the activity's adapter by this listener's position, so
            // the position must be within itemTypes.
            String itemType = basketActivity.adapter.itemTypes.get(position);
            CommonBasketAdapter activityAdapter = basketActivity.adapter;
            if (activityAdapter != null) {
                // Clearing this flag lets featured items be loaded again after the cart changes.
                activityAdapter.featuredFetched = false;
            }
            ApiClient2.updateCart(null, itemType, new BasketResultCallback(basketActivity));
        }
    }
}
