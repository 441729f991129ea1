package events;

/** Asks the main screen to open the menu item with this id. */
public class ItemClickEvent {
    /**
     * Final, so no receiver can change the id others see.
     */
    public final String menuId;

    public ItemClickEvent(String menuId) {
        this.menuId = menuId;
    }
}
