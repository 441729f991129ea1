package com.belrito.base.model;

/** An analytics event: what was done (action) to what (category), with a label and value. */
public class ShareData {
    public enum EventType { SHARE }

    public enum EventSource { PRODUCT }

    public String action;
    public String category;
    public String label;
    public String value;
}
