package com.belrito.base.model;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/** A home page of the store: its title, when it shows, and for a group the showcases shown as its tabs. */
public class Showcase extends RealmObject {
    public String showcaseId;
    public String title;
    public String startDate;
    public String endDate;
    public boolean scrollableTabs;
    public List<ShowcaseRef> subShowcases = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isScrollableTabs() {
        return scrollableTabs;
    }

    public List<ShowcaseRef> getSubShowcases() {
        return subShowcases;
    }
}
