package res;

import com.belrito.R;

/** View ids that the web page screens look up in their activity. */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int container = R.id.container;
    public static final int place_layout = R.id.place_layout;
    public static final int searchFullText = R.id.searchFullText;
    public static final int searchFullText2 = R.id.searchFullText2;
    public static final int tabLayout = R.id.tabLayout;
}
