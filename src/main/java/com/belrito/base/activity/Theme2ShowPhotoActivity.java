package com.belrito.base.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.UserSession;
import com.bumptech.glide.Glide;
import com.ortiz.touchview.TouchImageView;

import io.realm.Realm;

/**
 * A product's photo at "position" full screen, zooming in as it opens; back or a tap while zoomed
 * out closes it ("from" names the screen that opened it).
 */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {
    public TouchImageView imageView;
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        // The opening screen's name is kept for the screen's later use.
        source = getIntent().getStringExtra("from");
        imageView = findViewById(R.id.photoIv);
        findViewById(R.id.backBtn).setOnClickListener(new MultiClickListener(this, 2));
        imageView.setOnTouchListener(new PhotoTouchListener(this));
        CartItem product = UserSession.getProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        // Without the extra, the first photo (0) is shown.
        int position = getIntent().getIntExtra("position", 0);
        // The product page's gallery comes back at this photo.
        setResult(RESULT_OK, new Intent().putExtra("lastPosition", position));
        // The result is set before this check, so the position goes back even when no photo is
        // shown. A missing product, or a position past the media list, leaves the image empty.
        if (product != null && position < product.getMediaList().size()) {
            Glide.with(this).load(product.getMediaList().get(position).getUrl()).into(imageView);
        }
        // Values run from 0.5 to 1, the zoom-in as the screen opens.
        ValueAnimator zoomIn = ValueAnimator.ofFloat(0.5f, 1f);
        zoomIn.addUpdateListener(new ZoomAnimationListener(this));
        zoomIn.start();
    }
}
