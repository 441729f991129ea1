package events;

/** A child screen's title; keepTitle keeps it shown when going back to the root. */
public class TitleEvent {
    public final String title;
    public final boolean keepTitle;

    /**
     * Both values are stored as given; a null title is not rejected.
     */
    public TitleEvent(String title, boolean keepTitle) {
        this.title = title;
        this.keepTitle = keepTitle;
    }
}
