package com.belrito.base.model;

/** A message as the chat list shows it: its text, an optional link, whose it is, and whether sending it failed. */
public class ChatMessage {
    public String content;
    public String url;
    public boolean mine;
    /**
     * Starts false, since the constructor never sets it; a failed send marks it.
     */
    public boolean failed;

    public ChatMessage(String content, String url, boolean mine) {
        this.content = content;
        this.url = url;
        this.mine = mine;
    }
}
