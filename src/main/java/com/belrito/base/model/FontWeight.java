package com.belrito.base.model;

/** The font weights of the app's typeface; toString is the key of CommonFunctions.getTypeface. */
public enum FontWeight {
    /**
     * Renaming a constant changes its toString, and so its typeface lookup key.
     */
    DEFAULT, MEDIUM, BOLD
}
