package resources;

public final class R {
    public static final class layout {
        public static final int fragment_tolstoy = com.belrito.R.layout.fragment_tolstoy;
        public static final int fragment_group_showcase = com.belrito.R.layout.fragment_group_showcase;
    }

    public static final class color {
        public static final int color_26 = com.belrito.R.color.color_26;
        public static final int base_selected = com.belrito.R.color.base_selected;
    }

    public static final class id {
        public static final int progressLy = com.belrito.R.id.progressLy;
        public static final int webView = com.belrito.R.id.webView;
        public static final int viewPager = com.belrito.R.id.viewPager;
    }
}
