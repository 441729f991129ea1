/*
 * A Glide target that, when the bitmap arrives, saves it to the device's image store and offers it
 * in the system share chooser, with the product title and link as text. If the load fails, or the
 * save gives no URI, only the text is shared. Both paths end in share, which sets the MIME type by
 * whether there is an image URI.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import com.belrito.R;

import com.belrito.base.model.CartItem;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Shares a product's image with its title and link once the image is loaded; without it, the text alone. */
public final class ShareImageCallback extends CustomTarget<Bitmap> {
    public final CartItem product;
    public final String link;
    public final Activity activity;

    public ShareImageCallback(CartItem product, String link, Activity activity) {
        this.product = product;
        this.link = link;
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // insertImage returns the saved image's content URI as a string, or null when the save
        // fails, which sends the text-only path.
        String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, product.getTitle(), null);
        share(image == null ? null : Uri.parse(image));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        share(null);
    }

    /**
     * No bitmap is kept after sharing, so there is nothing to release here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    void share(Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The title and link, on two lines, go into every share, with or without the image.
        intent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + link);
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.preview_button_title_tap_to_share)));
    }
}
