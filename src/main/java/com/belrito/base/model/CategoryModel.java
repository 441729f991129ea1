package com.belrito.base.model;

import io.realm.RealmObject;

/** A category (a Storefront collection) as a list showed it, by the id or handle it was opened with. */
public class CategoryModel extends RealmObject {
    public String categoryId;
    public String title;
    public String handle;

    public String categoryId() {
        return categoryId;
    }

    public String title() {
        return title;
    }

    /**
     * getName, title() and getTitle() all return title; handle has no getter here.
     */
    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * getCategoryId, getId and getCategoryID all return the same categoryId.
     */
    public String getId() {
        return categoryId;
    }

    public String getCategoryID() {
        return categoryId;
    }
}
