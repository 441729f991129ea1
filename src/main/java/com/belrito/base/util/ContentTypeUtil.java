package com.belrito.base.util;

/** The kinds of content a list shows. */
public final class ContentTypeUtil {
    public enum ContentType { PRODUCT }
}
