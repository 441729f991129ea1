package theme7res;

import com.belrito.R;

/** Empty-state images of the theme 7 product list. */
public final class DrawableRes {
    public static final int no_favourite_place_holder = R.drawable.no_favourite_place_holder;
    public static final int no_product_place_holder = R.drawable.no_product_place_holder;
    public static final int no_recently_place_holder = R.drawable.no_recently_place_holder;
    public static final int no_search_icon = R.drawable.no_search_icon;
}
