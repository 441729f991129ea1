package com.belrito.base.model;

/** A fixed menu row that is not a configured menu item, such as LOGOUT_MENU. */
public class MenuEntry {
    /**
     * Both are final, so a row's type and title never change after construction.
     */
    public final String type;
    public final String title;

    public MenuEntry(String type, String title) {
        this.type = type;
        this.title = title;
    }
}
