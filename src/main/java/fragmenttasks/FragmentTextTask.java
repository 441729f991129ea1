package fragmenttasks;

import com.belrito.base.fragment.CommonShippingFragment;

/** Runs on the UI thread; kind 0: hands the shipping form the codes of the countries the shop ships to. */
public final class FragmentTextTask implements Runnable {
    public final Object target;
    public final String text;
    public final int kind;

    public FragmentTextTask(Object target, String text, int kind) {
        this.target = target;
        this.text = text;
        this.kind = kind;
    }

    /**
     * kind is not read here: every task casts target to CommonShippingFragment, and any other
     * target throws ClassCastException.
     */
    @Override
    public void run() {
        ((CommonShippingFragment) target).showText(text);
    }
}
