package com.belrito.base.model;

import java.util.List;

/** A menu item as the group menu lists it: its type, its title and its children. */
public interface Menu {
    String sectionType();

    String title();

    /**
     * The wildcard lets HomeSection return its List<HomeSection>.
     */
    List<? extends Menu> childItems();
}
