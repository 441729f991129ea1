package com.belrito.base.activity;

import com.belrito.base.model.CategoryModel;

import java.util.Comparator;

/**
 * Same ordering as ItemNameComparator: lower-cased names compared by the tr-TR comparer; a null
 * name throws.
 */
public final class ItemNameComparatorAlt implements Comparator<CategoryModel> {
    public static final ItemNameComparatorAlt INSTANCE = new ItemNameComparatorAlt();

    // Orders entries by lower-cased name using the tr-TR comparer.
    @Override
    public final int compare(CategoryModel categoryModel, CategoryModel categoryModel2) {
        return LocaleCollator.forLocale("tr", "TR").compare(categoryModel.getName().toLowerCase(), categoryModel2.getName().toLowerCase());
    }
}
