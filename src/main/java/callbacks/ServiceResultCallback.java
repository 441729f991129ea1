package callbacks;

import com.belrito.base.activity.ActivityActionRunnable;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.service.ResultCallback;

/** Kind 3: the new customer was signed in to the loyalty programme; sign-up goes on as for any customer. */
public final class ServiceResultCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public ServiceResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // target must be a CommonSignUpActivity, or the cast throws ClassCastException.
        CommonSignUpActivity activity = (CommonSignUpActivity) target;
        // Sign-up continues whatever the loyalty answer was, on the UI thread.
        activity.runOnUiThread(new ActivityActionRunnable(activity, 1));
    }
}
