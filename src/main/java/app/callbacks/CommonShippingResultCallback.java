package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.service.RequestCallback;

public final class CommonShippingResultCallback implements RequestCallback {
    public final CommonShippingFragment fragment;
    public final CustomerProfile address;

    public CommonShippingResultCallback(CommonShippingFragment fragment, CustomerProfile address) {
        this.fragment = fragment;
        this.address = address;
    }

    @Override
    public final void onComplete(boolean success, Object[] addressHolder) {
        CommonShippingFragment fragment = this.fragment;
        CustomerProfile address = this.address;

        // getActivity is not checked for null here, unlike in CommonProfileResultCallback, so this
        // throws if the fragment is detached when the result arrives.
        fragment
                .getActivity()
                .runOnUiThread(
                        new AddressSaveTask(fragment, success, address, addressHolder));
    }
}
