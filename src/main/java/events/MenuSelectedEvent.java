package events;

/** A group-menu item was picked: the search text at that moment, and whether the search shows. */
public class MenuSelectedEvent {
    public final String searchText;
    /**
     * Defaults to true; a poster sets false to hide the search.
     */
    public boolean visible = true;

    public MenuSelectedEvent(String searchText) {
        this.searchText = searchText;
    }
}
