package uitasks;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

/** Runs on the UI thread; kind 3: the shipping form's request is answered, its loading view hides. */
public final class FragmentUiTask implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentUiTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a CommonShippingFragment whose checkoutActivity is set, or this throws.
     */
    @Override
    public void run() {
        ((CommonShippingFragment) target).checkoutActivity.loadingView.setVisibility(View.GONE);
    }
}
