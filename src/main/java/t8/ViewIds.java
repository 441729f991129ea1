package t8;

import com.belrito.R;

public final class ViewIds {
    public static final int progressLy = R.id.progressLy;
    public static final int webView = R.id.webView;
    public static final int buttomLy = R.id.buttomLy;
    public static final int itemTitleTv = R.id.itemTitleTv;
    public static final int item_img = R.id.item_img;
    public static final int layout = R.id.layout;
    public static final int priceTv = R.id.priceTv;
    public static final int stockTv = R.id.stockTv;
}
