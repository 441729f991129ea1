package events;

/** Asks the main screen to open the menu item with this id; drawer and tab-bar screens both receive it. */
public class OpenMenuEvent extends ItemClickEvent {
    /**
     * Passes the id unchanged to ItemClickEvent, which holds it.
     */
    public OpenMenuEvent(String menuId) {
        super(menuId);
    }
}
