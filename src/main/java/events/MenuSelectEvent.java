package events;

import com.belrito.base.model.HomeSection;

/** Asks the main screen to open this menu item. */
public class MenuSelectEvent {
    /**
     * Carries the whole menu item, not only an id like ItemClickEvent.
     */
    public final HomeSection menuItem;

    public MenuSelectEvent(HomeSection menuItem) {
        this.menuItem = menuItem;
    }
}
