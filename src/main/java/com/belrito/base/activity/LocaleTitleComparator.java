/*
 * Sorts categories by title, lowercasing both titles and comparing them with a collator for the
 * tr-TR locale; INSTANCE is a shared instance with no state.
 */
package com.belrito.base.activity;

import com.belrito.base.model.CategoryModel;

import java.util.Comparator;

public final class LocaleTitleComparator implements Comparator {
    public static final LocaleTitleComparator INSTANCE = new LocaleTitleComparator();

    @Override
    public final int compare(Object first, Object second) {
        CategoryModel firstCategory = (CategoryModel) first;
        CategoryModel secondCategory = (CategoryModel) second;
        // A null title throws on toLowerCase.
        return LocaleCollator.forLocale("tr", "TR").compare(firstCategory.getTitle().toLowerCase(), secondCategory.getTitle().toLowerCase());
    }
}
