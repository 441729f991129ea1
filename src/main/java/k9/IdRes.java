package k9;

import com.belrito.R;

/** View ids of the theme 7 product rows. */
public final class IdRes {
    public static final int favoriteLv = R.id.favoriteLv;
    public static final int imageFrame = R.id.imageFrame;
    public static final int imageRootLy = R.id.imageRootLy;
    public static final int itemTitleTv = R.id.itemTitleTv;
    public static final int item_img = R.id.item_img;
    public static final int quickAddToCartTv = R.id.quickAddToCartTv;
    public static final int vendorTv = R.id.vendorTv;
}
