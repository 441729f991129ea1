package uitasks;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AlertDialogBuilder;

import res.StringIds;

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
        String message = results != null && results.length > 0 && results[0] != null ? String.valueOf(results[0])
                : fragment.getString(StringIds.ann_error_has_occured);
        new AlertDialogBuilder(fragment.checkoutActivity).showMessage(message, fragment.getString(StringIds.button_title_ok).toUpperCase(), null, false);
    }
}
