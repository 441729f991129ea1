package theme7res;

import com.belrito.R;

/** The theme 7 product detail colours. */
public final class Colors {
    public static final int base_dark_pink = R.color.base_dark_pink;
    public static final int color_69 = R.color.color_69;
}
