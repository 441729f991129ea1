// Stand-in for the Facebook SDK's FacebookSdk.getApplicationContext() (the served one needs the SDK started, which the
// app never does): the application context, which is the one the app's analytics hold.
package sdk;

import android.content.Context;

import analytics.AnalyticsHolder;

public final class FacebookSdkContext {
    public static Context getApplicationContext() {
        // Gives null here; the SDK throws when it is not initialized.
        return AnalyticsHolder.component == null ? null : AnalyticsHolder.component.context;
    }
}
