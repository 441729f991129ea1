package com.belrito.base.model;

/** A product that support sent in the chat, shown as a card. */
public class ChatItem {
    public final String productId;
    /**
     * Unlike productId, this is not final and is not set by the constructor.
     */
    public String basketEntry;

    public ChatItem(String productId) {
        this.productId = productId;
    }
}
