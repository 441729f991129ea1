package com.belrito.base.model;

import io.realm.RealmObject;

/** A contact or social action: its type (phone, mail, instagram, map, ...), title and value. */
public class ContactItem extends RealmObject {
    public String id;
    /**
     * FastActionSettings.bindAction opens a selection only for "map"; every other type opens as a
     * link.
     */
    public String type;
    public String title;
    public String value;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
