package resources;

import com.belrito.R;

/** Colours of the app's form fields. */
public final class ColorIds {
    public static final int color_34 = R.color.color_34;
    public static final int color_59 = R.color.color_59;
    public static final int base_divider = R.color.base_divider;
    public static final int text_gray = R.color.text_gray;
    public static final int text_lgray = R.color.text_lgray;
}
