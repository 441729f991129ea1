package com.belrito.base.activity;

import com.belrito.base.activity.chat.MessageScreenActivity;

/** Kind 1: after the sent dialog, the chat empties its input and shows the conversation with the message. */
public final class ScreenTask implements Runnable {
    public final Object target;
    public final int kind;

    public ScreenTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The target must be a MessageScreenActivity; kind is never read here.
        MessageScreenActivity screen = (MessageScreenActivity) target;
        // The input is emptied before the reload, so the sent text is gone when the conversation
        // comes back.
        screen.messageInput.setText("");
        screen.loadMessages();
    }
}
