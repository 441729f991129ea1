package rebuy;

/** The Rebuy integration's recommendation settings: the list type, a custom list id and the limit. */
public class RebuyConfig {
    public String type;
    public String customId;
    /**
     * An int, so it is 0, not null, when never set.
     */
    public int limit;
    public String title;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCustomId() {
        return customId;
    }

    public int getLimit() {
        return limit;
    }
}
