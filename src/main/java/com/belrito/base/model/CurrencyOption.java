package com.belrito.base.model;

/** A currency the store sells in. */
public class CurrencyOption {
    /**
     * Set once by the constructor. There is no equals override, so instances compare by reference.
     */
    public final String code;

    public CurrencyOption(String code) {
        this.code = code;
    }
}
