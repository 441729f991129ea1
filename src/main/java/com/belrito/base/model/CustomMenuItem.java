package com.belrito.base.model;

/** The tab-bar screens' name for a fixed menu row (MenuEntry). */
public class CustomMenuItem extends MenuEntry {
    /**
     * Adds nothing of its own: type and title pass straight to MenuEntry.
     */
    public CustomMenuItem(String type, String title) {
        super(type, title);
    }
}
