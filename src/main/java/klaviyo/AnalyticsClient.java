package klaviyo;

import java.util.Map;

/** KlaviyoEvents under the names the order flow calls. */
public class AnalyticsClient extends KlaviyoEvents {
    public static Map<String, Object> toJson(Object model) {
        return toAttributes(model);
    }

    public static Map<String, Object> buildProperties(Map<String, Object> attributes) {
        return wrapProperties(attributes);
    }

    public static void postEvent(String url, String event) {
        post(url, event);
    }
}
