package t8;

import com.belrito.R;

public final class ViewIds {
    public static final int progressLy = R.id.progressLy;
    public static final int webView = R.id.webView;
}
