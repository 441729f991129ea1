package com.belrito.base.activity;

import com.belrito.base.model.CategoryModel;

import java.util.Comparator;

/**
 * Orders categories by title, case-insensitive, using a tr-TR collator.
 */
public final class LocaleTitleComparator implements Comparator {
    public static final LocaleTitleComparator INSTANCE = new LocaleTitleComparator();

    @Override
    public final int compare(Object first, Object second) {
        CategoryModel categoryModel = (CategoryModel) first;
        CategoryModel categoryModel2 = (CategoryModel) second;
        // Null titles throw here.
        return LocaleCollator.forLocale("tr", "TR").compare(categoryModel.getTitle().toLowerCase(), categoryModel2.getTitle().toLowerCase());
    }
}
