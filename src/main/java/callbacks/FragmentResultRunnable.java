package callbacks;

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;

/** Kind 3: a successful Growave init builds the loyalty page again with the customer's sign-in. */
public final class FragmentResultRunnable implements Runnable {
    public final boolean success;
    public final Object target;
    public final int kind;

    public FragmentResultRunnable(boolean success, Object target, int kind) {
        this.success = success;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A failed init leaves the page as it is; only success rebuilds it. target must be a
        // CommonLoyaltyFragment.
        if (success) {
            ((CommonLoyaltyFragment) target).loadPage();
        }
    }
}
