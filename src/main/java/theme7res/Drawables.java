package theme7res;

import com.belrito.R;

/** The theme 7 product detail drawables. */
public final class Drawables {
    public static final int addtocard_button_theme7 = R.drawable.addtocard_button_theme7;
}
