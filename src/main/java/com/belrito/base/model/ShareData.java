package com.belrito.base.model;

/** An app event that the analytics manager sends: what happened, where, about what, and its amount. */
public class ShareData {
    public enum EventType { ORDER_CREATED }

    public enum EventSource { BASKET }

    public String eventType;
    public String eventSource;
    public String referenceId;
    public float amount;
}
