package com.belrito.base.model;

/** A fixed row of the group menu; its action ("login") says what a tap on it does. */
public class CustomMenu extends CustomMenuItem {
    /**
     * Not set by the constructor; it stays null until the caller assigns it.
     */
    public String action;

    public CustomMenu(String type, String title) {
        super(type, title);
    }
}
