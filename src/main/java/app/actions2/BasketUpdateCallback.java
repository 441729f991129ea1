package app.actions2;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.util.FilterCallback2;

/**
 * The completion flag is ignored. Finishing the basket update always opens the product detail, on
 * the UI thread.
 */
public final class BasketUpdateCallback implements FilterCallback2 {
    public final CommonBasketAdapter adapter;
    public final String[] quantities;
    public final String productId;

    @Override
    public final void onComplete(boolean z) {
        CommonBasketAdapter basketAdapter = adapter;
        // quantities is handed on as the productIdList array, and ShareOrOpenTask writes productId
        // into its first slot.
        String[] productIds = quantities;
        String id = productId;
        ((CommonBasketActivity) basketAdapter.context).runOnUiThread(new ShareOrOpenTask(basketAdapter, productIds, id));
    }

    public BasketUpdateCallback(CommonBasketAdapter adapter, String[] strings, String productId) {
        this.adapter = adapter;
        this.quantities = strings;
        this.productId = productId;
    }
}
