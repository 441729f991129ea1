/*
 * Holds the product cards a loader fills into products, then on onResult copies them into the
 * product page's related list and shows or hides the recommended row.
 */
package queries;

import android.view.View;

import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.FilterCallback;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

/** Shows the recommended products a query or Rebuy found on the product page (kind 3), or hides the row. */
public class RecommendedProductsCallback implements FilterCallback {
    public final Object target;
    public final int kind;
    /**
     * Filled by the response listener before it calls onResult.
     */
    public final List<CartItem> products = new ArrayList<>();

    public RecommendedProductsCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success) {
        Theme7ProductDetailActivity activity = (Theme7ProductDetailActivity) target;
        // The views are changed on the main thread, since results can arrive on another.
        activity.runOnUiThread(() -> {
            // Clearing first means a failed result empties the list, and the row is then hidden.
            activity.relatedProducts.clear();
            if (success) {
                activity.relatedProducts.addAll(products);
            }
            activity.relatedAdapter.notifyDataSetChanged();
            activity.findViewById(R.id.recommendedLy).setVisibility(activity.relatedProducts.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }
}
