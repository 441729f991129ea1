package themeres;

import com.belrito.R;

/** The theme 7 view ids. */
public final class ThemeIds {
    public static final int backBtn = R.id.backBtn;
    public static final int cart_button = R.id.cart_button;
    public static final int chat_button = R.id.chat_button;
    public static final int compIv = R.id.compIv;
    public static final int company_image = R.id.company_image;
    public static final int currencyTv = R.id.currencyTv;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int fastActionLayout = R.id.fastActionLayout;
    public static final int fastActionParentLy = R.id.fastActionParentLy;
    public static final int line = R.id.line;
    public static final int listview = R.id.listview;
    public static final int menu_button = R.id.menu_button;
    public static final int primarySocialTv = R.id.primarySocialTv;
    public static final int secondarySocialTv = R.id.secondarySocialTv;
    public static final int seperatorV = R.id.seperatorV;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbar = R.id.toolbar;
}
