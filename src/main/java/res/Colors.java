package res;

import com.belrito.R;

/** Colours of the profile form. */
public final class Colors {
    public static final int base_gray_text_color = R.color.base_gray_text_color;
    public static final int color_27 = R.color.color_27;
}
