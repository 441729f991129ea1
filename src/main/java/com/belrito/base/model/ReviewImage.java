package com.belrito.base.model;

/** A review photo encoded for upload. */
public class ReviewImage {
    /**
     * Base64 text, not raw bytes; set once by the constructor.
     */
    public final String base64Data;
    public final String fileName;

    public ReviewImage(String base64Data, String fileName) {
        this.base64Data = base64Data;
        this.fileName = fileName;
    }
}
