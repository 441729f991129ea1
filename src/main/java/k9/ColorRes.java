package k9;

import com.belrito.R;

/** Colours of the theme 7 product rows. */
public final class ColorRes {
    public static final int color_69 = R.color.color_69;
}
