/*
 * Applies a tapped quick-sort preset to the category fragment. It stores the preset as sortKey,
 * marks it in the sort adapter when one exists, then resets the list adapter. Each tap sets the
 * selected flag; finishing a load or a call to setSelected changes it.
 */
package categorylisteners;

import com.belrito.base.model.ProductInfo;
import com.belrito.base.util.QuickSortListener;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** The quick-sort bar of a product list: a tapped preset becomes the list's sort and reloads it. */
public final class QuickSortHandler implements QuickSortListener {
    public final Theme7CategoryFragment fragment;
    public boolean selected;

    public QuickSortHandler(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuickSort(ProductInfo sortKey) {
        selected = true;
        fragment.sortKey = sortKey;
        // The sort adapter may be null, in which case only the list is reset.
        if (fragment.sortAdapter != null) {
            fragment.sortAdapter.selected = sortKey;
            fragment.sortAdapter.notifyDataSetChanged();
        }
        // Runs after sortKey is assigned, so anything it reads from the fragment already sees the
        // new key.
        fragment.resetAdapter();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onLoadingFinished(boolean finished) {
        selected = false;
    }
}
