package callbacks;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

/** The quick-add sheet whose background app.tasks.ViewActionTask kind 3 fades out. */
public final class QuickAddCallback {
    /**
     * The sheet whose background is faded; set once at construction.
     */
    public final QuickAddToCartBottomSheetFragment fragment;

    public QuickAddCallback(QuickAddToCartBottomSheetFragment fragment) {
        this.fragment = fragment;
    }
}
