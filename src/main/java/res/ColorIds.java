package res;

import com.belrito.R;

/** Colours of the showcase tabs. */
public final class ColorIds {
    public static final int color_69 = R.color.color_69;
    public static final int base_gray_color = R.color.base_gray_color;
}
