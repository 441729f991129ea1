package callbacks;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

/** Once the backend has re-priced the cart in the new currency, the tab-bar main screen restarts in it. */
public final class CurrencyChangeCallback implements ResultCallback {
    public final Theme7MainTabbarActivity activity;

    public CurrencyChangeCallback(Theme7MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // The app restarts on the UI thread whether or not the re-pricing succeeded.
        activity.runOnUiThread(() -> CommonFunctions.restartApplication(activity));
    }
}
