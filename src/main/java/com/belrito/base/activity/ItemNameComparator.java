package com.belrito.base.activity;

import com.belrito.base.model.CategoryModel;

import java.util.Comparator;

/**
 * Sort order for category models; lower-casing first makes the comparison ignore case before the
 * locale comparer runs.
 */
public final class ItemNameComparator implements Comparator<CategoryModel> {

    public static final ItemNameComparator INSTANCE = new ItemNameComparator();

    // Orders entries by lower-cased name using the tr-TR comparer.
    @Override
    public final int compare(CategoryModel categoryModel, CategoryModel categoryModel2) {
        return LocaleCollator.forLocale("tr", "TR").compare(categoryModel.getName().toLowerCase(), categoryModel2.getName().toLowerCase());
    }
}
