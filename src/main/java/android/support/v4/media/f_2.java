package android.support.v4.media;

import com.belrito.base.util.AnalyticsManager;

/** The app's merged outline: the tracker for a list type's screen. */
public final class f_2 {
    public static AnalyticsManager b(AnalyticsManager.ListType listType, AnalyticsManager analyticsManager) {
        return analyticsManager;
    }

    /** Appends the query-text parts in order. */
    public static void f(StringBuilder builder, String first, char second, char third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
