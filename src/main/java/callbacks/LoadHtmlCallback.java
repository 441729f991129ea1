package callbacks;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7MainActivity;

/** Kind 1: once the backend has the customer's new preferences, the main screen restarts in them. */
public final class LoadHtmlCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public LoadHtmlCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        Theme7MainActivity activity = (Theme7MainActivity) target;
        activity.runOnUiThread(() -> CommonFunctions.restartApp(activity));
    }
}
