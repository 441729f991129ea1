package baseres;

import com.belrito.R;

/** Backgrounds of the quick-sort bar. */
public final class DrawableIds {
    public static final int rounded_quick_sort_bg1 = R.drawable.rounded_quick_sort_bg1;
    public static final int rounded_quick_sort_bg2_blue = R.drawable.rounded_quick_sort_bg2_blue;
    public static final int rounded_quick_sort_bg2_orange = R.drawable.rounded_quick_sort_bg2_orange;
    public static final int rounded_quick_sort_bg2_red = R.drawable.rounded_quick_sort_bg2_red;
}
