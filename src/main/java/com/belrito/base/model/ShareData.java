package com.belrito.base.model;

/** An app event that the analytics manager sends: what happened, where, about what, and its amount. */
public class ShareData {
    public enum EventType { ORDER_CREATED, ADDRESS_CREATED, ADDRESS_EDITED, ADDRESS_DELETED, SHARE }

    public enum EventSource { BASKET, CHECKOUT, PRODUCT }

    /**
     * Plain strings, so nothing ties eventType and eventSource to the enums above.
     */
    public String eventType;
    public String eventSource;
    public String referenceId;
    public float amount;
    public String platform;
    public Object extra;
}
