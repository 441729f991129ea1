// Stand-in for the Facebook SDK's FacebookSdk (renamed): the application context it was started
// with, which is the one the app's analytics hold.
package sdk;

import android.content.Context;

import analytics.AnalyticsHolder;

public final class ShopifyContext {
    public static Context context() {
        return AnalyticsHolder.component == null ? null : AnalyticsHolder.component.context;
    }
}
