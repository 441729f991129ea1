/*
 * Keeps the product page and a product id, and on a tap starts CustomizeProductDetailActivity with
 * that id in the intent.
 */
package theme7helpers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

/** Opens the product designer for the product (its number in the store). */
public final class CustomizeClickListener implements View.OnClickListener {
    public final Theme7ProductDetailActivity activity;
    public final String productId;

    public CustomizeClickListener(Theme7ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
        // The id travels as a string extra under the key productId.
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }
}
