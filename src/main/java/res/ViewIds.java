package res;

import com.belrito.R;

/** View ids that the web page screens look up in their activity. */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int tabLayout = R.id.tabLayout;
}
