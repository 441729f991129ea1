package com.belrito.base.model;

import io.realm.RealmObject;

/** A page of the web shop (a product tab's content), stored once it has been loaded. */
public class Page extends RealmObject {
    /**
     * pageId and handle have no getters; only title and body are read through them.
     */
    public String pageId;
    public String handle;
    public String title;
    public String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
