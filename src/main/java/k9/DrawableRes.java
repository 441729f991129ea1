package k9;

import com.belrito.R;

/** Images of the theme 7 product rows. */
public final class DrawableRes {
    public static final int no_product_icon = R.drawable.no_product_icon;
}
