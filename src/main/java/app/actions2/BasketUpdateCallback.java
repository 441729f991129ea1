/*
 * Whether the basket request succeeded or not, queues a ShareOrOpenTask on the basket activity's
 * UI thread, which hides the loading overlay and opens the product detail screen for productId.
 * The adapter's context must be a CommonBasketActivity, or the cast throws.
 */
package app.actions2;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.util.FilterCallback2;

public final class BasketUpdateCallback implements FilterCallback2 {
    public final CommonBasketAdapter adapter;
    public final String[] productIdList;
    public final String productId;

    @Override
    public final void onComplete(boolean success) {
        // ShareOrOpenTask writes productId into the first slot of productIdList.
        ((CommonBasketActivity) adapter.context).runOnUiThread(new ShareOrOpenTask(adapter, productIdList, productId));
    }

    public BasketUpdateCallback(CommonBasketAdapter adapter, String[] productIdList, String productId) {
        this.adapter = adapter;
        this.productIdList = productIdList;
        this.productId = productId;
    }
}
