package com.belrito.base.model;

import io.realm.RealmObject;

/** One value of a product's option (Size: M) on the variant sheet, and whether it can be chosen now. */
public class ProductOption extends RealmObject {
    public String optionName;
    public String value;
    /**
     * Every value starts selectable; only setSelectable changes it.
     */
    public boolean selectable = true;

    public ProductOption(String optionName, String value) {
        this.optionName = optionName;
        this.value = value;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
