package events;

/**
 * A child screen's title, as the tab-bar main screen reads it; the drawer main screen reads the same
 * event as a TitleEvent, so child screens post this one.
 */
public class PageOpenedEvent extends TitleEvent {
    public final boolean keepHeaderOnBack;

    public PageOpenedEvent(String title, boolean keepHeaderOnBack) {
        // The same flag fills TitleEvent's keepTitle, so both kinds of reader see one value.
        super(title, keepHeaderOnBack);
        this.keepHeaderOnBack = keepHeaderOnBack;
    }
}
