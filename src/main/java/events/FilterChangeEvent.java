package events;

import org.json.JSONObject;

/** Posted by a search or filter screen to open the product list's sort panel: CATEGORY, SEARCH or FILTER. */
public class FilterChangeEvent {
    public String type;
    public JSONObject json;

    public FilterChangeEvent(String type, JSONObject json) {
        this.type = type;
        this.json = json;
    }

    /**
     * For posts without a payload; json is then null.
     */
    public FilterChangeEvent(String type) {
        this(type, null);
    }
}
