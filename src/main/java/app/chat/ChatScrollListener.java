package app.chat;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.belrito.base.activity.chat.ChatScreen;

import java.util.Objects;

/**
 * Keeps the chat list pinned to the last message when the keyboard opens.
 */
public final class ChatScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChatScreen screen;

    public ChatScrollListener(ChatScreen screen) {
        this.screen = screen;
    }

    /**
     * Runs on every layout pass. It measures how much of the root view lies below the visible
     * frame.
     */
    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Objects.requireNonNull(screen);
        Rect rect = new Rect();
        screen.messageList.getWindowVisibleDisplayFrame(rect);
        int height = screen.messageList.getRootView().getHeight();
        // more than 15% of the root view hidden means the keyboard is shown
        if (((double) (height - rect.bottom)) > ((double) height) * 0.15d) {
            // With an empty adapter the position is -1.
            screen.messageList.scrollToPosition(screen.adapter.getItemCount() - 1);
        }
    }
}
