package theme7res;

import com.belrito.R;

/** Layouts of the theme 7 product list. */
public final class LayoutRes {
    public static final int fragment_category_theme7 = R.layout.fragment_category_theme7;
    public static final int item_skeleton_theme7 = R.layout.item_skeleton_theme7;
    public static final int item_skeleton_news = R.layout.item_skeleton_news;
}
