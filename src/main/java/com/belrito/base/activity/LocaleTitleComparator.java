package com.belrito.base.activity;

import com.belrito.base.model.CategoryModel;

import java.util.Comparator;

/**
 * Orders categories by title, case-insensitive, using a tr-TR collator.
 */
public final class LocaleTitleComparator implements Comparator {
    public static final LocaleTitleComparator INSTANCE = new LocaleTitleComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        CategoryModel categoryModel = (CategoryModel) obj;
        CategoryModel categoryModel2 = (CategoryModel) obj2;
        int i = CommonSearchFilterActivity.REQUEST_CODE;
        // Null titles throw here.
        return LocaleCollator.forLocale("tr", "TR").compare(categoryModel.getTitle().toLowerCase(), categoryModel2.getTitle().toLowerCase());
    }
}
