package categorytracking;

import com.belrito.base.util.AnalyticsManager;

/** Records that a category's list was shown. */
public final class CategoryTracker {
    public static void track(String categoryId, String title) {
        // The event name is built like "category_view:42:Shoes".
        AnalyticsManager.getInstance().logEvent("category_view:" + categoryId + ":" + title);
    }
}
