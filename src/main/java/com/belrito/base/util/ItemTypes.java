package com.belrito.base.util;

/** What a list shows. */
public final class ItemTypes {
    public enum Type {
        PRODUCT
    }
}
