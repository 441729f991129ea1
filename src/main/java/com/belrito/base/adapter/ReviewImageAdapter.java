/*
 * Shows each Bitmap in bitmaps as a square, center-cropped ImageView built in code, in list order.
 */
package com.belrito.base.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The photos picked for a review, shown as thumbnails. */
public class ReviewImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter only reads this list; its size and order set the thumbnails shown.
     */
    public final List<Bitmap> bitmaps = new ArrayList<>();
    /** Makes the uploaded file names of this review's photos unique. */
    public final String imageNameSuffix = "_" + System.currentTimeMillis();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // 64 dp in pixels, truncated by the cast; for example 128 at density 2.0.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }
}
