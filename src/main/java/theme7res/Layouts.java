package theme7res;

import com.belrito.R;

/** The theme 7 product detail layout. */
public final class Layouts {
    public static final int activity_product_detail_theme7 = R.layout.activity_product_detail_theme7;
}
