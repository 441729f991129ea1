package app.callbacks;

import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.service.ResultCallback;

/**
 * This class is responsible for handling the result after an account deletion request.
 * It updates the UI on the main thread using the provided success status.
 */
public final class CommonProfileResultCallback implements ResultCallback {


        public final CommonProfileFragment fragment;

        public CommonProfileResultCallback(CommonProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onResult(boolean success, Object[] results) {
            // The callback can fire after the fragment is detached; with no activity there is no
            // UI thread to post to, so the result is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            // Update UI on the main thread
            fragment
                    .getActivity()
                    .runOnUiThread(
                            new AccountDeletionResultRunnable(fragment, success));
        }
    }
