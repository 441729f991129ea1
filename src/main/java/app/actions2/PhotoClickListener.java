/*
 * Opens the full-screen photo view for the product image at this pager position, passing the
 * product id and position as extras.
 */
package app.actions2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

public final class PhotoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public PhotoClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        Class photoActivity = CommonFunctions.getActivityClass("showPhoto", false);
        // If no activity class is found for "showPhoto", the click does nothing.
        if (photoActivity != null) {
            Intent intent = new Intent(adapter.activity, photoActivity);
            intent.putExtra("productId", adapter.product.getProductId());
            intent.putExtra("position", position);
            intent.putExtra("price", "");
            intent.putExtra("salePrice", (String) null);
            // Started for a result with request code 1, so the adapter's activity gets the reply
            // in onActivityResult.
            adapter.activity.startActivityForResult(intent, 1);
        }
    }
}
