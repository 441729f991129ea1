package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/** An article of one of the store's blogs, stored once its blog page has been loaded. */
public class BlogArticle extends RealmObject {
    public String id;
    /**
     * The blog id and handle tie the article to its blog.
     */
    public String blogId;
    public String blogHandle;
    public String title;
    public String handle;
    public String description;
    public String content;
    public String url;
    /**
     * A RealmList, so the keywords are stored with the article.
     */
    public RealmList<Keyword> keywords;
    public ArticleAuthor user;

    /** The article's page on the web shop. */
    public String getUrl() {
        return url;
    }
}
