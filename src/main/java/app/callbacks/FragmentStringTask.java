/*
 * Runnable that, when run, calls showText on the shipping fragment with the stored text.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

public final class FragmentStringTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final String text;

    public FragmentStringTask(CommonShippingFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        fragment.showText(text);
    }
}
