/*
 * Opens the media item at the adapter product's given position in an AR viewer. It fires a view
 * intent at the scene-viewer address, with the item's URL as the file parameter and the mode set
 * to AR only.
 */
package app.actions2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

public final class ArViewClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;
    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The media list is read when the tap happens. Any failure, such as an out-of-range
            // position or no app able to handle the intent, is caught below, and the tap then does
            // nothing.
            intent.setData(Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon().appendQueryParameter("file", adapter.product.getMediaList().get(position).getUrl()).appendQueryParameter("mode", "ar_only").build());
            adapter.context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public ArViewClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
