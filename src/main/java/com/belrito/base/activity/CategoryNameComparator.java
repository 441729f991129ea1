/*
 * Comparator that sorts SortableEntry items alphabetically by name under Turkish collation rules.
 */
package com.belrito.base.activity;

import com.belrito.base.model.SortableEntry;

import java.util.Comparator;

public final class CategoryNameComparator implements Comparator<SortableEntry> {
    /**
     * The comparator holds no state, so this one shared instance serves every sort.
     */
    public static final CategoryNameComparator INSTANCE = new CategoryNameComparator();

    // Orders entries by lower-cased name using the tr-TR comparer.
    @Override
    public final int compare(SortableEntry sortableEntry, SortableEntry sortableEntry2) {
        // toLowerCase() with no argument uses the device default locale, so only the collation
        // step follows tr-TR. A null name throws NullPointerException.
        return LocaleCollator.forLocale("tr", "TR").compare(sortableEntry.getName().toLowerCase(), sortableEntry2.getName().toLowerCase());
    }
}
