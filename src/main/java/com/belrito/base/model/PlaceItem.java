package com.belrito.base.model;

/** One address suggestion: the place's id and its two lines of text. */
public class PlaceItem {
    /**
     * All three are fixed at construction. Nothing here checks them for null.
     */
    public final String placeId;
    public final String primaryText;
    public final String secondaryText;

    public PlaceItem(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
