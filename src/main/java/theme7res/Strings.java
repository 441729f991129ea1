package theme7res;

import com.belrito.R;

/** The theme 7 product detail strings. */
public final class Strings {
    public static final int recommended_products_title = R.string.recommended_products_title;
    public static final int review_list_action_button_title_write = R.string.review_list_action_button_title_write;
    public static final int kiwi_sizing_url = R.string.kiwi_sizing_url;
    public static final int rebuy_url = R.string.rebuy_url;
}
