/*
 * Shows an alert on the shipping fragment's host context; its OK button runs ViewUpdateRunnable
 * with kind 2.
 */
package tasks;

import com.belrito.R;
import com.belrito.base.activity.ViewUpdateRunnable;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AlertDialogBuilder;

/** Kind 3: saving the shipping fragment's address failed; shows why and lets the form be sent again. */
public final class ResultTask implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public ResultTask(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        // The message is results[0] as text when it is present and non-null; a null or empty
        // results array gives the generic error string. The OK label is upper-cased.
        new AlertDialogBuilder(fragment.getHostContext()).showMessage(
                results != null && results.length > 0 && results[0] != null ? String.valueOf(results[0]) : fragment.getString(R.string.ann_error_has_occured),
                fragment.getString(R.string.button_title_ok).toUpperCase(), new ViewUpdateRunnable(fragment, 2), false);
    }
}
