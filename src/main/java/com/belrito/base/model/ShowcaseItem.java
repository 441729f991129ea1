package com.belrito.base.model;

/** An item of a showcase; its own jobs come with its issue. */
public class ShowcaseItem {
    public String actionType;
    public String actionValue;
    public String actionTitle;

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    /** What a tap on the item opens: the item's own action. */
    public ShowcaseItem getTarget() {
        return this;
    }
}
