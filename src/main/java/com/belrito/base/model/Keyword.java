package com.belrito.base.model;

import io.realm.RealmObject;

/** A tag of a blog article. */
public class Keyword extends RealmObject {
    /**
     * Only the tag's text is stored, with no id.
     */
    public String label;
}
