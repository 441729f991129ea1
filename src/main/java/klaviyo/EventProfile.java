package klaviyo;

import com.belrito.BelritoApplication;

/** The profile a Klaviyo event is about: the app user. */
public class EventProfile {
    /**
     * The field name is the key toAttributes sends. The value is null when no chat user id is
     * stored.
     */
    public final String external_id = BelritoApplication.instance.preferences.getString("chatUserId", null);
}
