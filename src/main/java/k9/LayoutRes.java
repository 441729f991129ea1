package k9;

import com.belrito.R;

/** Layouts of the theme 7 product rows. */
public final class LayoutRes {
    public static final int item_product_theme7 = R.layout.item_product_theme7;
}
