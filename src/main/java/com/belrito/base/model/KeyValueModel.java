package com.belrito.base.model;

/** A key of a notification's data with its value (text, or JSON text). */
public class KeyValueModel {
    public String key;
    /**
     * Kept as text even when it holds JSON.
     */
    public String value;
}
