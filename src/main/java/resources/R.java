package resources;

public final class R {
    public static final class layout {
        public static final int fragment_tolstoy = com.belrito.R.layout.fragment_tolstoy;
    }

    public static final class id {
        public static final int progressLy = com.belrito.R.id.progressLy;
        public static final int webView = com.belrito.R.id.webView;
    }
}
