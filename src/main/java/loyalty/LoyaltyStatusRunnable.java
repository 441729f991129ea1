package loyalty;

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;

/** After a loyalty init: a successful one builds the page again with the customer's sign-in. */
public final class LoyaltyStatusRunnable implements Runnable {
    public final boolean success;
    public final CommonLoyaltyFragment fragment;

    public LoyaltyStatusRunnable(boolean success, CommonLoyaltyFragment fragment) {
        this.success = success;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A failed init leaves the page as it is. Only success reloads it.
        if (success) {
            fragment.loadPage();
        }
    }
}
