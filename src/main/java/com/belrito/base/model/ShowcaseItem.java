package com.belrito.base.model;

/** An item of a showcase: the type, value and title of the action a tap on it runs. */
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
        // Returns the item itself, so a target's action type, value and title are the item's own.
        return this;
    }
}
