package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrito.R;

/** The heart on a product: filled while activated (a favourite), empty otherwise. */
public class ShopneyFavoriteView extends AppCompatImageView {
    public String animation;

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new view is not activated, so it starts with the empty heart.
        refreshIcon();
    }

    /** The name of the toggle animation; the heart is drawn without it. */
    public void setAnimation(String animation) {
        this.animation = animation;
    }

    /**
     * The activated state is the only input to the icon; refreshIcon reads it back.
     */
    public void setFavorite(boolean favorite) {
        setActivated(favorite);
        refreshIcon();
    }

    public void playToggleAnimation() {
        refreshIcon();
    }

    public void refreshIcon() {
        setImageResource(isActivated() ? R.drawable.favorite_on : R.drawable.favorite_off);
    }
}
