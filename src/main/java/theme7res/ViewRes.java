package theme7res;

import com.belrito.R;

/** View ids of the theme 7 product list. */
public final class ViewRes {
    public static final int filterTv = R.id.filterTv;
    public static final int noProductBtn = R.id.noProductBtn;
    public static final int noProductInfoTv = R.id.noProductInfoTv;
    public static final int noProductIv = R.id.noProductIv;
    public static final int noProductLayout = R.id.noProductLayout;
    public static final int noProductTv = R.id.noProductTv;
    public static final int no_product_parent_ly = R.id.no_product_parent_ly;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rootLy = R.id.rootLy;
    public static final int searchTv = R.id.searchTv;
    public static final int search_and_sort_alpha_view = R.id.search_and_sort_alpha_view;
    public static final int sortByListLy = R.id.sortByListLy;
    public static final int sortRv = R.id.sortRv;
    public static final int sortTv = R.id.sortTv;
}
