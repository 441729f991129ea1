package com.belrito.base.model;

/** An entry that lists are sorted by name. */
public class SortableEntry {
    public String name;

    public String getName() {
        // Lists sort by this; it is null until something sets it.
        return name;
    }
}
