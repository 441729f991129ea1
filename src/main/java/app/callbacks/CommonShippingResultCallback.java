package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.service.RequestCallback;

public final class CommonShippingResultCallback implements RequestCallback {
    public final CommonShippingFragment fragment;
    public final CustomerProfile profile;

    public CommonShippingResultCallback(CommonShippingFragment fragment, CustomerProfile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        // The result can arrive after the fragment is detached; with no activity there is no UI
        // thread to post to, so the result is dropped.
        android.app.Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new AddressSaveTask(fragment, success, profile, results));
    }
}
