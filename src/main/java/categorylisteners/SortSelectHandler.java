package categorylisteners;

import com.belrito.base.model.ProductInfo;
import com.belrito.base.util.SortSelectListener;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** A sort picked in the panel opened from a search or filter screen: the list reloads in that order. */
public final class SortSelectHandler implements SortSelectListener {
    public final Theme7CategoryFragment fragment;

    public SortSelectHandler(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(ProductInfo sortKey) {
        // The runnable runs at once on the calling thread; it is not posted.
        new com.belrito.base.activity.CategoryLoadRunnable(this, sortKey, 1).run();
    }
}
