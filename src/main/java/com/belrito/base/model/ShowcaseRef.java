package com.belrito.base.model;

/** A showcase named inside another (a group showcase's page). */
public class ShowcaseRef {
    public String showcaseId;

    public String getShowcaseId() {
        // The id of the showcase shown as this page of the group.
        return showcaseId;
    }
}
