package com.belrito.base.model;

import io.realm.RealmList;

/**
 * A part of a showcase: a row of links (LINKS), the products of a collection (PRODUCTS, link = its
 * handle), or a scan button (SCAN) whose scanned code opens the screen of its target type.
 */
public class ShowcaseComponent {
    public String type;
    public String title;
    public String link;
    /**
     * Starts as an empty list, so a component built here has no null items.
     */
    public RealmList<ShowcaseItem> items = new RealmList<>();
    public String scanTarget;

    public String getScanTarget() {
        return scanTarget;
    }
}
