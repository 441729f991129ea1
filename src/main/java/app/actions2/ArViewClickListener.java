package app.actions2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

/**
 * Opens a 3D model from the media list in the Scene Viewer web intent, forced to AR-only mode.
 */
public final class ArViewClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;
    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter adapter4 = this.adapter;
        int position4 = this.position;
        // Any failure is swallowed, including having no app to handle the intent or a bad
        // position, so the tap then does nothing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon().appendQueryParameter("file", ((Media)adapter4.product.getMediaList().get(position4)).getUrl()).appendQueryParameter("mode", "ar_only").build());
            adapter4.context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public ArViewClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
