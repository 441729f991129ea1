package android.support.v4.media;

import com.belrito.base.util.AnalyticsManager;

/** The app's merged outline: the tracker for a list type's screen. */
public final class f_2 {
    public static AnalyticsManager b(AnalyticsManager.ListType listType, AnalyticsManager analyticsManager) {
        return analyticsManager;
    }
}
