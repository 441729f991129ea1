/*
 * Holds one configured menu item and its nested sub-items as a Realm-stored object. It serves the
 * group menu through the Menu interface, whose sectionType, title and childItems return the same
 * type, title and sub-item list as the plain getters.
 */
package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/** One item of the store's menu, as the app config gives it. */
public class HomeSection extends RealmObject implements Menu {
    public String menuId;
    public String parentId;
    public String title;
    public String type;
    public String textColor;
    public String link;
    /**
     * Starts as an empty list rather than null, so a newly built item reports no children until
     * sub-items are added.
     */
    public RealmList<HomeSection> subMenus = new RealmList<>();

    public String getMenuId() {
        return menuId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getLink() {
        return link;
    }

    /** What the item shows: its title. */
    public String getContent() {
        return title;
    }

    public RealmList<HomeSection> getSubMenus() {
        return subMenus;
    }

    @Override
    public String sectionType() {
        return type;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public List<HomeSection> childItems() {
        return subMenus;
    }
}
