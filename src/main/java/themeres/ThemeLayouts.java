package themeres;

import com.belrito.R;

/** The theme 7 layouts. */
public final class ThemeLayouts {
    public static final int activity_main_theme7 = R.layout.activity_main_theme7;
    public static final int activity_main_tabbar_theme7 = R.layout.activity_main_tabbar_theme7;
    public static final int layout_fast_action_theme7 = R.layout.layout_fast_action_theme7;
}
