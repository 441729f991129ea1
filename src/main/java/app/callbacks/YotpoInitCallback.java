package app.callbacks;

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;
import com.belrito.base.service.ResultCallback;

import loyalty.LoyaltyStatusRunnable;

/** Kind 1: once the Yotpo init has answered, the loyalty page is built again on the UI thread. */
public final class YotpoInitCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public YotpoInitCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonLoyaltyFragment fragment = (CommonLoyaltyFragment) target;
        // A fragment detached before the answer arrives has no activity, and then nothing is
        // rebuilt.
        if (fragment.getActivity() != null) {
            // The page is rebuilt only on the UI thread, whatever thread the answer came on.
            fragment.getActivity().runOnUiThread(new LoyaltyStatusRunnable(success, fragment));
        }
    }
}
