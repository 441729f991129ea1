package com.belrito.base.model;

import io.realm.RealmObject;

/** A product that a showcase shows, kept with the showcase. */
public class ShowcaseProduct extends RealmObject {
    /**
     * Stored by Realm, so its fields must stay types Realm can persist.
     */
    public String productId;
    public String title;
}
