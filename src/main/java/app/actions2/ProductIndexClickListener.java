package app.actions2;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.activity.BasketResultCallback;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.ApiClient2;

/**
 * Sends a cart update for the item type at this position, unless the basket is loading.
 */
public final class ProductIndexClickListener implements View.OnClickListener {
    public final CommonBasketAdapter adapter;
    public final int position;

    public ProductIndexClickListener(CommonBasketAdapter commonBasketAdapter, int position) {
        this.adapter = commonBasketAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CommonBasketAdapter commonBasketAdapter = this.adapter;
        int position = this.position;
        android.view.View relativeLayout = commonBasketAdapter.loadingLayout;
        if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
            // This assumes the adapter's context is a CommonBasketActivity.
            CommonBasketActivity commonBasketActivity = (CommonBasketActivity) commonBasketAdapter.context;
            commonBasketActivity.progressLayout.setVisibility(View.VISIBLE);
            String str = commonBasketActivity.adapter.itemTypes.get(position);
            CommonBasketAdapter commonBasketAdapter2 = commonBasketActivity.adapter;
            if (commonBasketAdapter2 != null) {
                // Featured items are marked as not fetched, so they load again after the update.
                commonBasketAdapter2.featuredFetched = false;
            }
            // The item type string is passed as the second argument, with null as the first.
            ApiClient2.updateCart(null, str, new BasketResultCallback(commonBasketActivity));
        }
    }
}
