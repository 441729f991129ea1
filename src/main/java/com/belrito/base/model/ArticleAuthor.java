package com.belrito.base.model;

import io.realm.RealmObject;

/** The author of a blog article. */
public class ArticleAuthor extends RealmObject {
    /**
     * Stored with its article, which refers to it through its user field.
     */
    public String id;
    public String name;
}
