package com.belrito.base.model;

import io.realm.RealmList;

/** A part of a showcase: a row of links (LINKS) or the products of a collection (PRODUCTS, link = its handle). */
public class ShowcaseComponent {
    public String type;
    public String title;
    public String link;
    public RealmList<ShowcaseItem> items = new RealmList<>();
}
