package com.belrito.base.model;

/** One analytics record: which event, from where, on which platform, with what details. */
public class ShareData {
    public enum EventType { ADDRESS_CREATED, ADDRESS_EDITED, ADDRESS_DELETED }

    public enum EventSource { CHECKOUT }

    public String event;
    public String source;
    public String platform;
    public Object details;
}
