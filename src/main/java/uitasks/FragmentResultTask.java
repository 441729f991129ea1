package uitasks;

import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AlertDialogBuilder;

/** Runs on the UI thread; kind 2: a request of the shipping form failed, its error (or a plain one) is shown. */
public final class FragmentResultTask implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public FragmentResultTask(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        // The generic error is used when results is null, empty, or starts with null.
        String message = results != null && results.length > 0 && results[0] != null ? String.valueOf(results[0])
                : fragment.getString(R.string.ann_error_has_occured);
        // The dialog is shown on the checkout activity rather than the fragment's context, and OK
        // is given no follow-up action.
        new AlertDialogBuilder(fragment.checkoutActivity).showMessage(message, fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
